package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad (stubs/).
 */
public interface Ad {
}
