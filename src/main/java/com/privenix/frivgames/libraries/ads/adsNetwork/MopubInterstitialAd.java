/*
 * Adapts a MoPub interstitial to Ad, with the class itself as the SDK's listener. The constructor
 * creates the ad for a unit id in the given activity. The loaded, failed, shown, clicked and
 * dismissed callbacks are passed to the shared AdListener one for one. show displays the ad only
 * when the SDK says it is ready, and destroy releases the SDK object.
 */
package com.privenix.frivgames.libraries.ads.adsNetwork;

import android.app.Activity;

import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAd extends Ad<MoPubInterstitial> implements MoPubInterstitial.InterstitialAdListener
{
    public MopubInterstitialAd(Activity context, String unitId, String tag, AdListener adListener)
    {
        super(tag, adListener);

        advertising = new MoPubInterstitial(context, unitId);
        advertising.setInterstitialAdListener(this);
    }

    @Override
    public void load(boolean autoShow)
    {
        super.load(autoShow);
        // Unlike the other adapters, this loads without first checking whether an ad is already
        // ready.
        advertising.load();
    }

    @Override
    public void show()
    {
        // When no ad is ready, showing is skipped silently and no callback reaches the listener.
        if (advertising.isReady())
            advertising.show();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial)
    {
        if (adListener != null)
            adListener.onAdLoaded(this);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode)
    {
        if (adListener != null)
            adListener.onAdFailed(this);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial)
    {
        if (adListener != null)
            adListener.onAdShown(this);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial)
    {
        if (adListener != null)
            adListener.onAdClicked(this);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial)
    {
        if (adListener != null)
            adListener.onAdDismissed(this);
    }

    @Override
    public void destroy()
    {
        super.destroy();
        advertising.destroy();
    }
}
