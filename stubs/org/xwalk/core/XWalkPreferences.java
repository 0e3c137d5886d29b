/*
 * Values are kept but never read, so no setting takes effect.
 */
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crosswalk's global preferences: values are only kept.
 */
public class XWalkPreferences {
    public static final String SUPPORT_MULTIPLE_WINDOWS = "support-multiple-windows";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";

    private static final Map<String, Boolean> values = new HashMap<>();

    public static void setValue(String key, boolean enabled) {
        values.put(key, enabled);
    }
}
