/*
 * Adapts an Audience Network interstitial to Ad, with the class itself as the SDK's listener. The
 * constructor creates the ad for a placement id. The SDK's displayed, dismissed, error, loaded and
 * clicked callbacks are passed to the shared AdListener as shown, dismissed, failed, loaded and
 * clicked. load requests an ad only when none is loaded, and destroy releases the SDK object.
 */
package com.privenix.frivgames.libraries.ads.adsNetwork;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;

public class FacebookInterstitial extends Ad<InterstitialAd> implements InterstitialAdListener
{
    public  FacebookInterstitial(Context context, String placementId, @NonNull String tag, @NonNull AdListener adListener)
    {
        super(tag, adListener);

        advertising = new InterstitialAd(context, placementId);
        advertising.setAdListener(this);
        // Preloading is off, so the manager does not request a new ad when this one is dismissed.
        preLoadSupported = false;
    }

    @Override
    public void load(boolean autoShow)
    {
        super.load(autoShow);

        if (!isLoaded())
        {
            // An exception from loadAd is swallowed without telling the listener, so no fallback
            // starts from this path.
            try
            {
                advertising.loadAd();
            }
            catch (Exception ignored){}
        }
    }

    @Override
    public void show()
    {
        // An exception from show is swallowed, so a failed display produces no callback.
        try
        {
            advertising.show();
        }
        catch (Exception ignored){}
    }

    @Override
    public void destroy()
    {
        super.destroy();
        advertising.destroy();
    }

    @Override
    public boolean isLoaded()
    {
        return advertising.isAdLoaded();
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad)
    {
        if (adListener != null)
            adListener.onAdShown(this);
    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad)
    {
        if (adListener != null)
            adListener.onAdDismissed(this);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError)
    {
        if (adListener != null)
            adListener.onAdFailed(this);
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad)
    {
        if (adListener != null)
            adListener.onAdLoaded(this);
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad)
    {
        if (adListener != null)
            adListener.onAdClicked(this);
    }
}
