package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for an analytics tracker: each screen name and hit it is given is logged.
 */
public class Tracker {
    private static final String TAG = "Analytics_stub";
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        Log.i(TAG, "screen: " + screenName);
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit on " + screenName + ": " + hit);
    }
}
