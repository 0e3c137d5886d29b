/*
 * Wraps a Crosswalk view for one game page. The constructor sets process-wide window preferences,
 * points the cache under the app path, attaches the resource client and exposes the shared game
 * script interface. The inner client relays load start, progress, errors and finish to the
 * app-wide loader listener when one is set. It also decides which navigations the view follows:
 * localhost passes, an interstitial signal starts an ad load, games that block outside links only
 * follow game URLs, and the listener decides the rest.
 */
package com.privenix.frivgames.libraries.web;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.ads.AdsManagement;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkPathHelper;

/**
 * Inherits from XWalkView, basically an object Container for each game page
 */
public class XwalkPage extends XWalkView {

    /**
     * Name under which page scripts reach Application.gameJsInterface.
     */
    public static final String JS_INTERFACE_NAME = "SuperMegaHOPY";
    private static final String TAG = "Yoob_XwalkPage";
    /**
     * Loaded at every load start; it sets the page global window.interstitial to 1.
     */
    public static final String REMOVE_HTML_ADS_JS = "javascript:window.interstitial=1;";
    public static final String CACHE_DIRECTORY = "xwalkCache";

    public XwalkPage(Context context, Activity activity)
    {
        super(context, activity);
        // XWalkPreferences values are global, so these settings reach every Crosswalk view in the
        // process, not only this one.
        XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS , false);
        XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_CAN_OPEN_WINDOW , false);
        // The folder name is appended straight after getAppPath with no separator added, and a
        // trailing slash follows it.
        XWalkPathHelper.setCacheDirectory(Application.getAppPath() + CACHE_DIRECTORY +"/");
        // Link this Client to this XView
        setResourceClient(new ResourceClient(this));
        addJavascriptInterface(Application.gameJsInterface, JS_INTERFACE_NAME);
    }

    /**
     * Manages the resource loading on the XwalkView
     */
    private class ResourceClient extends  XWalkResourceClient {
        public ResourceClient(XWalkView view) {
            super(view);
        }

        @Override
        public void onLoadStarted(XWalkView view, String url)
        {
            super.onLoadFinished(view, url);
            // remove if we have an intertial spot
            load(REMOVE_HTML_ADS_JS, null);

            // The loader listener is a shared static field and may be null, so each relay checks
            // it first.
            if (Application.loaderListener != null) {
                Application.loaderListener.onLoadStarted(url);
            }
        }

        @Override
        public void onProgressChanged(XWalkView view, int progressInPercent) {
            if (Application.loaderListener != null) {
                Application.loaderListener.onProgressChanged(progressInPercent, false);
            }
        }

        @Override
        public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
            if (Application.loaderListener != null) {
                Application.loaderListener.onReceivedLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
            boolean override = false;
            boolean showInterstitial = false;

            // Local pages load in the view before any other rule is checked, including the
            // interstitial signal.
            if (url.startsWith("http://localhost")){
                return false;
            }
            // This exact URL is a signal from the page, not a navigation target; it returns true
            // after starting the ad load, so the view does not try to load it.
            if (url.compareTo("api://showInterstitial")==0) {
                Log.i(TAG,"shouldOverrideUrlLoading: onAdRequested");
                showInterstitial = true;
            }
            // Requests the game-activity ad; returning true keeps the view from navigating to the
            // signal URL.
            if (showInterstitial) {
                Application.adsManagement.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
                override = true;
            } else if (Application.currentGame !=null &&
                    Application.currentGame.get() != null &&
                    Application.currentGame.get().blockOutsideLinks && !url.contains("play/?g=")) {
                    // Example: with blockOutsideLinks set, a link without play/?g= returns true
                    // and is not loaded, while a game URL falls past this branch.
                    override = true;
            } else if (Application.loaderListener != null) {
                        // Without a listener, override stays false and the view loads the URL
                        // itself.
                        override = Application.loaderListener.shouldOverrideUrlLoading(url);
                    }
            return override;
        }

        @Override
        public void onLoadFinished(XWalkView view, String url) {
            if (Application.loaderListener != null) {
                Application.loaderListener.onLoadFinished(url);
            }
        }
    }
}
