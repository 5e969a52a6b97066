/*
 * Config property for cache settings; its one constant reads the "cacheType" entry as a String,
 * defaulting to EHCACHE.
 */
package com.hcl.voltmx.middleware.config;

public class CacheProperty<T extends Comparable<T>> extends ConfigProperty<T> {

    public static final CacheProperty<String> CACHE_TYPE = new CacheProperty<>("cacheType", String.class, "EHCACHE");

    protected CacheProperty(String name, Class<? extends T> type, T defaultValue) {
        super(name, type, defaultValue);
    }
}
