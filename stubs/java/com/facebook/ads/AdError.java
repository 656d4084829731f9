package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError (stubs/).
 */
public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
