/*
 * Callbacks through which an ad reports its life cycle, each receiving the Ad that raised the
 * event.
 */
package com.privenix.frivgames.libraries.ads.interfaces;

import com.privenix.frivgames.libraries.ads.abstracts.Ad;

public interface AdListener {

    public void onAdLoaded(Ad ad);

    public void onAdFailed(Ad ad);

    public void onAdClicked(Ad ad);

    public void onAdShown(Ad ad);

    public void onAdDismissed(Ad ad);
}
