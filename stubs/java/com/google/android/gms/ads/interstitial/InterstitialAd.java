package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (stubs/): the app only holds a field of it.
 */
public abstract class InterstitialAd {
}
