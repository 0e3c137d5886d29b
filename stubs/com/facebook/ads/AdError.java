package com.facebook.ads;

/**
 * Stand-in for an Audience Network error: the stand-in never fails, so none is made.
 */
public class AdError {
}
