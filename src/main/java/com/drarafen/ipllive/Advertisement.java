package com.drarafen.ipllive;

/**
 * Audience Network placement ids, to be filled in like the keys in Keys/APIkeys.
 */
public class Advertisement {

    /**
     * Both fields are public, static and not final, so they can be reassigned at runtime.
     */
    public static String BANNER_AD_PLACEMENT_ID = "YOUR_BANNER_AD_PLACEMENT_ID";

    public static String INTERSTITIAL_AD_PLACEMENT_ID = "YOUR_INTERSTITIAL_AD_PLACEMENT_ID";
}
