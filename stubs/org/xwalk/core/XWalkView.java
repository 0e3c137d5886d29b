package org.xwalk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Crosswalk web view. It runs no script and draws nothing: a javascript: URL is
 * ignored; any other URL is reported to the resource client as started, fetched over HTTP off the
 * main thread, then reported as finished (with progress 100) or as a load error, on the main
 * thread. Nothing is reported once the view is destroyed.
 */
public class XWalkView extends FrameLayout {
    public static final int ERROR_UNKNOWN = -1;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private XWalkResourceClient resourceClient;
    private boolean destroyed;

    public XWalkView(Context context, Activity activity) {
        super(context);
        resourceClient = new XWalkResourceClient(this);
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void load(final String url, String content) {
        if (url == null || url.startsWith("javascript:")) {
            return;
        }
        report(new Runnable() {
            @Override
            public void run() {
                resourceClient.onLoadStarted(XWalkView.this, url);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        }).start();
    }

    private void fetch(final String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            final int status = connection.getResponseCode();
            if (status >= 400) {
                connection.disconnect();
                reportError(status, "HTTP " + status, url);
                return;
            }
            try (InputStream body = connection.getInputStream()) {
                body.readAllBytes();
            }
            report(new Runnable() {
                @Override
                public void run() {
                    resourceClient.onProgressChanged(XWalkView.this, 100);
                    resourceClient.onLoadFinished(XWalkView.this, url);
                }
            });
        } catch (Exception e) {
            reportError(ERROR_UNKNOWN, String.valueOf(e), url);
        }
    }

    private void reportError(final int errorCode, final String description, final String url) {
        report(new Runnable() {
            @Override
            public void run() {
                resourceClient.onReceivedLoadError(XWalkView.this, errorCode, description, url);
            }
        });
    }

    private void report(final Runnable event) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    event.run();
                }
            }
        });
    }

    /** No script runs here, so there are no timers to pause. */
    public void pauseTimers() {}

    /** No script runs here, so there are no timers to resume. */
    public void resumeTimers() {}

    public void onDestroy() {
        destroyed = true;
    }
}
