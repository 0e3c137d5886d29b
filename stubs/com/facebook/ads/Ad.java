package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad type that its listeners receive.
 */
public interface Ad {
}
