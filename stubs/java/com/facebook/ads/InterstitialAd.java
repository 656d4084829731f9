package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's InterstitialAd (stubs/): loads answer no fill, so there is
 * never an ad to show.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(LoadAdConfig config) {
        config.answerNoFill(this);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    /**
     * Always false, unlike Audience Network, which shows a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
