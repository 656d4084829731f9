package com.drarafen.ipllive.Keys;

/**
 * Holds API keys as mutable static fields, so any class can read or reassign them at runtime.
 */
public class APIkeys {

    public static String API_KEY = "YOUR_API_KEY";
    // to fetch only upcoming matches
    public static String UPCOMING_MATCHES_API_KEY = "";

    // to fetch recently finished matches only
    public static String FINISHED_MATCHES_API_KEY = "";

    // to fetch only recent matches
    public static String RECENT_MATCHES_API_KEY = "";

    // to fetch only live matches
    public static String LIVE_API_KEY = "";

    public static String NEWS_API_KEY = "YOUR_NEWS_API_KEY";
}
