package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point: there is no Facebook service here to set up.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
