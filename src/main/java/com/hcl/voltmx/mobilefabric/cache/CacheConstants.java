package com.hcl.voltmx.mobilefabric.cache;

/**
 * Names of the cache types, as given by the cacheType property.
 */
public final class CacheConstants {

    /** Redis cache type; values above the size threshold are compressed for it. */
    public static final String REDIS = "REDIS";

    /**
     * Holds constants only and is never instantiated.
     */
    private CacheConstants() {
    }
}
