package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric crash-reporting host: it only records which kits the app started.
 */
public class Fabric {
    private static final String TAG = "Fabric_stub";

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "started kit " + kit.getClass().getSimpleName());
        }
    }
}
