package com.privenix.frivgames.libraries.cache;

/**
 * This class manages the BitmapsCache and releases it when needed.
 */
public class CacheManagement {

    public BitmapsCache bitmapsCache;

    private int cacheSize;
    // Use 1/4th of the available memory for this memory cache.
    private static final int MEMORY_DIVISOR = 4;

    public CacheManagement(){
        // Converts the heap limit to kilobytes to match BitmapsCache.sizeOf; a 256 MB heap gives a
        // cache of 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cacheSize = maxMemory / MEMORY_DIVISOR;
        bitmapsCache = new BitmapsCache(cacheSize);
    }

    /**
     * This method clears and releases the BitmapsCache.
     */
    public void releaseBitmapsCache(){
        // After release the field is null, so later users must check it before use.
        if(bitmapsCache != null){
            bitmapsCache.evictAll();
            bitmapsCache = null;
        }
    }


    public void relase(){
        releaseBitmapsCache();
    }
}
