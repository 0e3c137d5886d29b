package com.privenix.frivgames.libraries.ads;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry of ads keyed by tag. It is also the listener the ads report to, so it rate-limits
 * showing and chains fallback loads when an ad fails.
 */
public class AdsManagement implements AdListener
{
    private static final String TAG = "Yoob_AdsManagement";

    public static final String MOPUB_PORTRAIT_INTERSTITIAL_TAG = "moPub_portrait_interstitial";
    public static final String MOPUB_LANDSCAPE_INTERSTITIAL_TAG = "moPub_landscape_interstitial";
    public static final String FACEBOOK_ADS_INTERSTITIAL_TAG = "facebook_ads_interstitial";
    public static final String CHARTBOOST_PORTRAIT_INTERSTITIAL_TAG = "chartBoost_portrait_interstitial";
    public static final String CHARTBOOST_LANDSCAPE_INTERSTITIAL_TAG = "chartBoost_landscape_interstitial";
    public static final String GAME_ACTIVITY_AD_TAG = "GameActivity_Advertising";
    public static final String GAME_ACTIVITY_FALLBACK_AD_TAG = "GameActivity_Fallback_Advertising";
    public static final String GAME_ACTIVITY_REV_SHARE_AD_TAG = "GameActivity_RevShare_Advertising";


    /**
     * Both values are in milliseconds: 30 s between shows and 5 s between auto-show requests.
     */
    private static final int MIN_TIME_BETWEEN_ADS = 30000;
    private static final int MIN_TIME_BETWEEN_ADS_REQUEST = 5000;

    // Whether to enable preLoad, this way, once, an ad is displayed, he automatically loads it
    private boolean preLoad = true;
    private boolean gameActivityFallback = true;

    private long lastAdRequest = 0;
    private long lastAdShow = 0;

    // All the ads
    private HashMap<String, Ad> adsList;

    public AdsManagement()
    {
        adsList = new HashMap<>();
    }

    public void enablePreload(boolean enable)
    {
        preLoad = enable;
    }

    public void enableGameActivityFallback(boolean enable)
    {
        gameActivityFallback = enable;
    }


    /**
     * Ads without a tag are ignored. A second ad with the same tag replaces the first without
     * destroying it.
     */
    public void putAd(@NonNull Ad ad)
    {
        if (ad != null && !TextUtils.isEmpty(ad.getTag()))
            adsList.put(ad.getTag(), ad);
    }

    /**
     * Destroys the ad before dropping it; an unknown tag does nothing.
     */
    public void removeAd(@NonNull String tag)
    {
        Ad ad = getAd(tag);

        if (ad != null)
        {
            ad.destroy();
            adsList.remove(tag);
        }
    }

    public Ad getAd(@NonNull String tag)
    {
        return adsList.get(tag);
    }

    /**
     * Shows the ad when autoShow is set and it is already loaded, otherwise starts loading it. A
     * loaded ad with autoShow false is left alone, and an unknown tag does nothing.
     */
    public void load(@NonNull String tag, boolean isMidRoll, boolean autoShow)
    {
        // If last ad request made less than
        // MIN_TIME_BETWEEN_ADS_REQUEST in the past, do nothing
        if (autoShow && lastAdRequest > 0 &&  ((System.currentTimeMillis() - lastAdRequest) <= MIN_TIME_BETWEEN_ADS_REQUEST))
            return;

        // Updated for preloads too, so a preload within 5 s blocks a following auto-show request.
        lastAdRequest = System.currentTimeMillis();

        // If we are in a game, playing a revShare game
        // Then we display the revShare ad
        if (Application.hasCurrentGame() &&
                Application.currentGame.get().revShare &&
                tag.equals(GAME_ACTIVITY_AD_TAG))
            tag = GAME_ACTIVITY_REV_SHARE_AD_TAG;

        // Looked up after the revShare swap, so the game ad tag resolves to the revShare ad.
        Ad ad = adsList.get(tag);

        if (ad != null)
        {
            ad.setMidRoll(isMidRoll);

            boolean isLoaded = ad.isLoaded();

            if (autoShow && isLoaded)
                show(ad);
            else if (!isLoaded)
                ad.load(autoShow);
        }
    }

    private void show(Ad ad)
    {
        if (ad != null)
        {
            // Within 30 s of the last show the ad is dropped, not queued. For example, 20000 ms
            // since the last show means no show.
            if (lastAdShow > 0 && ((System.currentTimeMillis() - lastAdShow) <= MIN_TIME_BETWEEN_ADS))
                Log.e(TAG, "Waiting " + MIN_TIME_BETWEEN_ADS + "ms before the next ad show, last ad show before: " + (System.currentTimeMillis() - lastAdShow) + "ms");
            else
            {
                lastAdShow = System.currentTimeMillis();
                ad.show();
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        Log.i(TAG, "onAdLoaded " + ad.getTag());

        // Auto-show ads display as soon as they load, still subject to the 30 s gap.
        if (ad.isAutoShow())
            show(ad);
    }

    @Override
    public void onAdShown(Ad ad)
    {
        Log.i(TAG, "onAdShown " + ad.getTag());
    }

    @Override
    public void onAdFailed(Ad ad)
    {
        if (ad != null)
        {
            // Fall back from the game ad to the fallback ad, then from the fallback ad to a moPub ad
            if (gameActivityFallback && ad.isAutoShow() && (!ad.isMidRoll() || !Application.hasCurrentGame() || !Application.currentGame.get().revShare))
            {
                // Only auto-show ads fall back, and not mid-rolls during a revShare game. The
                // fallback ad auto-shows only when the failed ad was a mid-roll. A fallback carries
                // on the failed request, so the request gap does not hold it back.
                lastAdRequest = 0;
                if (ad.getTag().equals(GAME_ACTIVITY_AD_TAG))
                    load(GAME_ACTIVITY_FALLBACK_AD_TAG, ad.isMidRoll(), ad.isMidRoll());
                else if(ad.getTag().equals(GAME_ACTIVITY_FALLBACK_AD_TAG))
                {
                    // Portrait is kept if the device orientation can't be read. A landscape game
                    // maps to landscape and any other game to portrait.
                    int orientation = Configuration.ORIENTATION_PORTRAIT;

                    // If we are currently playing a game
                    if (Application.hasCurrentGame())
                        // Get game orientation
                        orientation = Application.currentGame.get().orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                        // Get device orientation
                    else try
                    {
                        orientation = Application.getContext().getResources().getConfiguration().orientation;
                    }
                    catch (Exception ignored){}

                    load(orientation == Configuration.ORIENTATION_LANDSCAPE ? MOPUB_LANDSCAPE_INTERSTITIAL_TAG : MOPUB_PORTRAIT_INTERSTITIAL_TAG, ad.isMidRoll(), ad.isAutoShow());
                }
            }

            Log.i(TAG, "onAdFailed " + ad.getTag());
        }
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        Log.i(TAG, "onAdClicked " + ad.getTag());
    }

    @Override
    public void onAdDismissed(Ad ad)
    {
        Log.i(TAG, "onAdDismissed " + ad.getTag());

        // Reloads with autoShow false after dismissal, so the next request can show without
        // waiting.
        if (preLoad && ad.isPreLoadSupported())
            ad.load(false);
    }

    /**
     * Destroys every ad but leaves them in the map.
     */
    public void destroy()
    {
        Iterator<Map.Entry<String, Ad>> it = adsList.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, Ad> pair = it.next();

            Ad ad = pair.getValue();

            ad.destroy();
        }
    }
}
