/*
 * Every load succeeds and no failure is ever reported, unlike MoPub, which can fail to fill.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a MoPub interstitial. Every request is filled: a load reports loaded, a show
 * reports shown then dismissed, all on the main thread, and a shown ad is no longer ready.
 */
public class MoPubInterstitial {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    ready = true;
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        // Shown and dismissed are posted together, so the ad closes at once with no user action.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShown(MoPubInterstitial.this);
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
