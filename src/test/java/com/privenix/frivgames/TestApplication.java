package com.privenix.frivgames;

import com.parse.ParseReset;

/**
 * Robolectric takes this in place of the manifest's Application: the real one, after the reset
 * that lets Parse start again in the same JVM.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        ParseReset.reset();
        super.onCreate();
    }
}
