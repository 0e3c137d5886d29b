package org.xwalk.core.internal;

/**
 * Stand-in for Crosswalk's path settings: the cache folder is only kept, since nothing is cached.
 */
public class XWalkPathHelper {
    private static String cacheDirectory;

    public static void setCacheDirectory(String path) {
        cacheDirectory = path;
    }
}
