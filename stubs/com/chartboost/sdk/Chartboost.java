package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, driven through static calls like the real one. Every request
 * is filled: caching a location reports it cached, showing it reports displayed, dismissed and
 * closed, all on the main thread through the delegate, and a shown location is no longer cached.
 * Settings and lifecycle calls change nothing here.
 */
public class Chartboost {
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static void showInterstitial(final String location) {
        if (!cached.contains(location) || !delegate.shouldDisplayInterstitial(location)) {
            return;
        }
        cached.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            }
        });
    }

    /**
     * No interstitial stays on screen here, so there is nothing for back to close.
     */
    public static boolean onBackPressed() {
        return false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setImpressionsUseActivities(boolean use) {}

    public static void setShouldRequestInterstitialsInFirstSession(boolean request) {}

    public static void setAutoCacheAds(boolean autoCache) {}

    public static void setShouldDisplayLoadingViewForMoreApps(boolean display) {}

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}
}
