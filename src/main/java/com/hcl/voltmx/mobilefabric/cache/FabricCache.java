package com.hcl.voltmx.mobilefabric.cache;

import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

/**
 * A cache provided by the server's cache director.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface FabricCache<K, V> {

    /**
     * Stores the value under the key with no expiry.
     */
    void insertIntoCache(K key, V value);

    /**
     * Stores the value under the key until the expiry time is reached.
     */
    void insertIntoCache(K key, V value, int cacheExpiryInSeconds);

    /**
     * Compresses the value and stores it under the key with no expiry.
     */
    void compressAndInsertIntoCache(K key, V value);

    /**
     * Compresses the value and stores it under the key until the expiry time is reached.
     */
    void compressAndInsertIntoCache(K key, V value, int cacheExpiryInSeconds);

    /**
     * @return the value stored under the key, or null
     */
    V retrieveFromCache(K key);

    /**
     * @return the decompressed value stored under the key, or null
     * @throws MobileFabricRuntimeException when the stored value was not compressed
     */
    V retrieveFromCacheAndDecompress(K key) throws MobileFabricRuntimeException;

    /**
     * Removes the value stored under the key.
     */
    void removeFromCache(K key);
}
