package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Audience Network interstitial. Every request is filled: a load reports loaded,
 * a show reports displayed then dismissed, all on the main thread, and a shown ad is no longer
 * loaded.
 */
public class InterstitialAd implements Ad {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
