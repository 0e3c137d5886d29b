package org.xwalk.core;

/**
 * Stand-in for Crosswalk's resource client: every event is ignored unless overridden, and no
 * navigation is overridden.
 */
public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    public void onLoadStarted(XWalkView view, String url) {}

    public void onLoadFinished(XWalkView view, String url) {}

    public void onProgressChanged(XWalkView view, int progressInPercent) {}

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {}

    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
