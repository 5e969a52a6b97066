/*
 * Tests the ResultCache handed out by a services manager over an InMemoryCache store: insert,
 * retrieve, remove and expiry, plus compression of large values when CACHE_TYPE is REDIS. Keeping
 * the store in a field lets the tests inspect what was actually written beneath the cache.
 */
package com.hcl.voltmx.middleware.ehcache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.config.CacheProperty;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;

class ResultCacheTest {

    private final InMemoryCache store = new InMemoryCache();

    private final ServicesManager manager = new StandInServicesManager(
            new StandInGateway(Map.of(), Map.of(), Map.of(), Map.of()), store, null);

    @AfterEach
    void clearCacheType() {
        // CACHE_TYPE is a shared setting, and clearing it keeps REDIS mode from reaching other
        // tests.
        CacheProperty.CACHE_TYPE.clearValueForUnitTest();
    }

    @Test
    void insertsRetrievesRemovesAndExpires() throws Exception {
        ResultCache cache = manager.getResultCache();
        cache.insertIntoCache("a", "1");
        cache.insertIntoCache("b", new byte[] {1, 2});
        // This entry has a TTL of 1 second, and the 1100 ms sleep below passes it, so the entry is
        // gone afterwards.
        cache.insertIntoCache("short", "x", 1);

        assertEquals("1", cache.retrieveFromCache("a"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) cache.retrieveFromCache("b"));
        assertEquals("x", cache.retrieveFromCache("short"));
        cache.removeFromCache("a");
        assertNull(cache.retrieveFromCache("a"));
        Thread.sleep(1100);
        assertNull(cache.retrieveFromCache("short"));
        // A ResultCacheImpl whose supplier gives no underlying cache returns null.
        assertNull(new ResultCacheImpl(() -> null).retrieveFromCache("b"));
    }

    @Test
    void redisCompressesOnlyLargeValues() {
        CacheProperty.CACHE_TYPE.setValueForUnitTest("REDIS");
        ResultCache cache = manager.getResultCache();
        // This builds 40000 characters of a repeating pattern, which compresses well.
        String large = "0123456789".repeat(4000);
        cache.insertIntoCache("large", large, 60);
        cache.insertIntoCache("small", "tiny");

        assertEquals(large, cache.retrieveFromCache("large"));
        assertInstanceOf(byte[].class, store.retrieveFromCache("large"));
        // The store holds a byte array under 30 KB (30720 bytes), smaller than the 40000-character
        // text, while retrieval through the cache restores the string.
        assertTrue(((byte[]) store.retrieveFromCache("large")).length < 30 * 1024);
        assertEquals("tiny", cache.retrieveFromCache("small"));
        // The small value is stored as the very same object, without compression.
        assertSame(store.retrieveFromCache("small"), cache.retrieveFromCache("small"));

        CacheProperty.CACHE_TYPE.clearValueForUnitTest();
        cache.insertIntoCache("plain", large);
        // Once CACHE_TYPE is cleared, even the large string is stored uncompressed, as the same
        // instance.
        assertSame(large, store.retrieveFromCache("plain"));
    }
}
