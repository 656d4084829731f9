package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (stubs/).
 */
public interface InitializationStatus {
}
