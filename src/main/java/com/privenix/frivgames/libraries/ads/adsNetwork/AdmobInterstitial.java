/*
 * Adapts a Google Mobile Ads interstitial to Ad. The constructor creates it with the unit id and
 * attaches an inner listener. That listener passes the SDK's loaded, failed, opened, closed and
 * left-application events to the shared AdListener as loaded, failed, shown, dismissed and
 * clicked. load requests a new ad only when none is ready, and show asks the SDK to display it.
 */
package com.privenix.frivgames.libraries.ads.adsNetwork;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;

public class AdmobInterstitial extends Ad<InterstitialAd>
{
    public AdmobInterstitial(Context context, String appUnitId, @NonNull String tag, @NonNull AdListener adListener)
    {
        super(tag, adListener);

        advertising = new InterstitialAd(context);
        advertising.setAdUnitId(appUnitId);
        advertising.setAdListener(new AdmobListener());
    }

    @Override
    public void load(boolean autoShow)
    {
        // The auto-show flag is stored before the request, so it is in place when onAdLoaded
        // reports back.
        super.load(autoShow);

        if (!isLoaded())
        {
            // Any exception while building or sending the request is swallowed here without
            // calling onAdFailed, so the manager gets no failure from this path.
            try
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                advertising.loadAd(adRequest);
            }
            catch (Exception ignored){}
        }
    }

    @Override
    public void show()
    {
        try
        {
            advertising.show();
        }
        catch (Exception ignored){}
    }

    @Override
    public boolean isLoaded()
    {
        return advertising.isLoaded();
    }

    private class AdmobListener extends com.google.android.gms.ads.AdListener
    {
        @Override
        public void onAdClosed()
        {
            if (adListener != null)
                adListener.onAdDismissed(AdmobInterstitial.this);
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            if (adListener != null)
                adListener.onAdFailed(AdmobInterstitial.this);
        }

        @Override
        public void onAdLeftApplication()
        {
            if (adListener != null)
                adListener.onAdClicked(AdmobInterstitial.this);
        }

        @Override
        public void onAdOpened()
        {
            if (adListener != null)
                adListener.onAdShown(AdmobInterstitial.this);
        }

        @Override
        public void onAdLoaded()
        {
            if (adListener != null)
                adListener.onAdLoaded(AdmobInterstitial.this);
        }
    }
}
