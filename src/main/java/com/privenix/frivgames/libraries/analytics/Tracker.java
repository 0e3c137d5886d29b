/*
 * Static helpers that report screen names and events to the app's shared analytics tracker, which
 * is fetched from Application on every call. The constants supply the category and action strings
 * for event. Any exception, including one from a tracker that is not yet available, is caught and
 * printed, so callers are never interrupted.
 */
package com.privenix.frivgames.libraries.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.privenix.frivgames.Application;

public class Tracker {

    public static final String LOADER_CATEGORY = "loader";
    public static final String DOWNLOAD_START_LOAD_ACTION = "start_loader";
    /**
     * Same value as LOADER_CATEGORY, so events sent under either constant arrive under one
     * category name.
     */
    public static final String API_CATEGORY = "loader";
    public static final String ERROR_CATEGORY = "error";
    public static final String ERROR_ACTION = "error";
    public static final String SUCCESSFULLY_LOAD_ACTION = "successfully_load";
    public static final String RELATED_CATEGORY = "related";
    public static final String FALLBACK_LOAD_ACTION = "fallback";
    public static final String DOWNLOAD_FINISHED_ACTION = "download_finished";
    public static final String DOWNLOAD_ACTION = "download";
    public static final String SPLASH_CATEGORY = "splash";
    public static final String AUTO_OPEN_ACTION = "auto_open";
    public static final String MISSION_COMPLETED_ACTION = "complete";
    public static final String MISSION_FAILED_ACTION = "failed";
    public static final String UI_CATEGORY = "user_interface";
    public static final String CLICK_ACTION = "click";
    public static final String NOTIFICATIONS_CATEGORY = "notifications";
    /**
     * Same value as AUTO_OPEN_ACTION.
     */
    public static final String GAME_PROMOTION_ACTION = "auto_open";
    public static final String CALL_ACTION = "call";
    public static final String WEB_ERROR_CATEGORY = "web_error";
    public static final String WEB_PAGE_FINISHED_ACTION = "pageLoadFinished";
    public static final String NO_CONNECTION_LABEL = "no connection";

    /**
     * Sets the screen name that the shared tracker attaches to later hits; no hit is sent here.
     */
    public static void screen(String screenName){
        try{
            Application.getDefaultTracker().setScreenName(screenName);
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Builds one event hit from category and action and sends it; a null or empty label leaves the
     * label unset rather than sending an empty one.
     */
    public static void event(@NonNull String category, @NonNull String action, String label){
        try {
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action);
            if (!TextUtils.isEmpty(label))
                event.setLabel(label);
            Application.getDefaultTracker().send(event.build());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
