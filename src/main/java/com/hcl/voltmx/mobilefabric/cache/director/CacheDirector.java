package com.hcl.voltmx.mobilefabric.cache.director;

import com.hcl.voltmx.mobilefabric.cache.FabricCache;

/**
 * Gives the cache configured on the server. Handed in by the server.
 */
public interface CacheDirector {

    /**
     * @return the configured cache, or null when none is available
     */
    FabricCache<String, Object> getCache();
}
