package com.parse;

/**
 * Parse keeps static state across app creations in one JVM: this clears it so that each test can
 * start the real Application.
 */
public class ParseReset {
    public static void reset() {
        Parse.destroy();
        Parse.disableLocalDatastore();
    }
}
