/*
 * Adapts Chartboost's static interstitial API to Ad, using one fixed location name. The
 * constructor starts the SDK with the app id and signature and installs the inner Delegate. It
 * also turns on automatic caching and runs the SDK's create and start steps for the launcher
 * activity. load either reports an ad that is already cached or asks the SDK to cache one, and the
 * Delegate reports the result. The lifecycle hooks pass the launcher activity to the matching
 * Chartboost calls.
 */
package com.privenix.frivgames.libraries.ads.adsNetwork;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;

public class ChartboostInterstitial extends Ad<Object>
{
    /**
     * Every Chartboost lifecycle call from this adapter uses this activity, including create,
     * start, resume, pause, stop, destroy and the ones in the constructor.
     */
    private Activity launcherActivity;

    public ChartboostInterstitial(@NonNull Activity launcherActivity, String tag, String appId, String appSignature, AdListener adListener)
    {
        super(tag, adListener);
        this.launcherActivity = launcherActivity;
        // Preloading is off, so AdsManagement does not reload this ad after a dismissal; the SDK's
        // own auto-caching is turned on below instead.
        this.preLoadSupported = false;
        // Availability checks, cache requests and show calls all use this location unless
        // setLocation replaces it.
        this.location = "Default";

        Chartboost.startWithAppId(launcherActivity, appId,appSignature);
        Chartboost.setImpressionsUseActivities(false);
        Chartboost.setDelegate(new Delegate());
        Chartboost.setShouldRequestInterstitialsInFirstSession(true);
        Chartboost.setAutoCacheAds(true);
        Chartboost.setShouldDisplayLoadingViewForMoreApps(false);

        Chartboost.onCreate(launcherActivity);
        Chartboost.onStart(launcherActivity);
    }

    @Override
    public boolean isLoaded()
    {
        return Chartboost.hasInterstitial(location);
    }

    @Override
    public void load(boolean autoShow)
    {
        super.load(autoShow);

        // An interstitial that is already cached is reported as loaded at once, without a new
        // request, so the listener can show it right away when autoShow is set.
        if (Chartboost.hasInterstitial(location))
        {
            if (adListener != null)
                adListener.onAdLoaded(this);
        }
        else
            Chartboost.cacheInterstitial(location);
    }

    @Override
    public void show()
    {
        super.show();
        Chartboost.showInterstitial(location);
    }

    @Override
    public boolean backPressed()
    {
        // Returns the SDK's answer, so the caller can tell whether Chartboost handled the back
        // press.
        return Chartboost.onBackPressed();
    }

    @Override
    public void create()
    {
        Chartboost.onCreate(launcherActivity);
    }

    @Override
    public void start()
    {
        Chartboost.onStart(launcherActivity);
    }

    @Override
    public void resume()
    {
        Chartboost.onResume(launcherActivity);
    }

    @Override
    public void pause()
    {
        Chartboost.onPause(launcherActivity);
    }

    @Override
    public void stop()
    {
        Chartboost.onStop(launcherActivity);
    }

    @Override
    public void destroy()
    {
        Chartboost.onDestroy(launcherActivity);
    }

    /**
     * Passes Chartboost's display, cache, failure, dismiss and click events to the shared
     * AdListener as shown, loaded, failed, dismissed and clicked. The request and display checks
     * keep the SDK's default answers.
     */
    class Delegate extends ChartboostDelegate
    {
        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            return super.shouldRequestInterstitial(location);
        }

        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            return super.shouldDisplayInterstitial(location);
        }

        @Override
        public void didDisplayInterstitial(String location)
        {
            super.didDisplayInterstitial(location);

            if (adListener != null)
                adListener.onAdShown(ChartboostInterstitial.this);
        }

        @Override
        public void didCacheInterstitial(String location)
        {
            super.didCacheInterstitial(location);

            if (adListener != null)
                adListener.onAdLoaded(ChartboostInterstitial.this);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            // The listener is told before the superclass call, so any fallback load in
            // AdsManagement starts first.
            if (adListener != null)
                adListener.onAdFailed(ChartboostInterstitial.this);

            super.didFailToLoadInterstitial(location, error);
        }

        @Override
        public void didDismissInterstitial(String location)
        {
            if (adListener != null)
                adListener.onAdDismissed(ChartboostInterstitial.this);

            super.didDismissInterstitial(location);
        }

        /**
         * Close is not passed on; the listener learns that an impression ended only through
         * didDismissInterstitial.
         */
        @Override
        public void didCloseInterstitial(String location)
        {
            super.didCloseInterstitial(location);
        }

        @Override
        public void didClickInterstitial(String location)
        {
            if (adListener != null)
                adListener.onAdClicked(ChartboostInterstitial.this);

            super.didClickInterstitial(location);
        }
    }
}
