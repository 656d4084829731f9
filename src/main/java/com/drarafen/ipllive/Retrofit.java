package com.drarafen.ipllive;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shares its simple name with retrofit2.Retrofit, which is why that class is always written out in
 * full here.
 */
public class Retrofit {

    // The cricket API's base URL; the system property points runs and tests at another server.
    public static final String BASE_URL_PROPERTY = "ipllive.api.url";
    /**
     * Retrofit requires a base URL ending in "/".
     */
    private static final String BASE_URL = "https://apiv2.api-cricket.com/cricket/";

    // One client for every request, so its connections and threads are shared.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Callbacks are posted to the main looper, as Retrofit does on a device, so they can touch
     * views directly.
     */
    public static retrofit2.Retrofit getRetrofit() {
        // Built anew on every call, so the property is read again each time and a changed value
        // applies to the next build.
        return new retrofit2.Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
