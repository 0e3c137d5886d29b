package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit: nothing is reported anywhere.
 */
public class Crashlytics {
}
