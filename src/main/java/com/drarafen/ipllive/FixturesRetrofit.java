package com.drarafen.ipllive;

/**
 * Adds nothing of its own: it uses the same base URL, client and main-thread callbacks.
 */
public class FixturesRetrofit {

    // Fixtures come from the same API as the live scores.
    public static retrofit2.Retrofit getRetrofit2() {
        return Retrofit.getRetrofit();
    }
}
