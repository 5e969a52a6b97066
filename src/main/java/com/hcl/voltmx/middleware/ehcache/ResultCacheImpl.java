/*
 * Wraps the cache that a CacheDirector supplies and guards every call with a read/write lock:
 * retrievals take the read lock, while inserts and removals take the write lock. Every insert
 * overload goes through a core method that chooses compressed or plain insertion, then through a
 * shared method that locks, asks the director for the current cache and runs the chosen insert.
 * Retrieval tries decompression first and falls back to the stored value. When the director
 * returns no cache, each operation does nothing except log at debug level.
 */
package com.hcl.voltmx.middleware.ehcache;

import com.hcl.voltmx.middleware.utilities.CacheCompressUtil;
import com.hcl.voltmx.mobilefabric.cache.FabricCache;
import com.hcl.voltmx.mobilefabric.cache.director.CacheDirector;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResultCacheImpl implements ResultCache {

	private static final Logger LOGGER = LogManager.getLogger(ResultCache.class);

	private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	/**
	 * Static holder behind the deprecated getInstance and setInstance; the constructor never sets
	 * it, so it stays null until setInstance is called.
	 */
	private static ResultCacheImpl instance = null;
	
	private CacheDirector director;
	
	/**
	 * 
	 * @param director
	 */
	public ResultCacheImpl(CacheDirector director) {
		this.director = director;
	}

	/**
	 * 
	 * @return ResultCacheImpl instance
	 */
	@Deprecated
	public static ResultCacheImpl getInstance() {
		return instance;
	}
	
	/**
	 * 
	 * @param cacheSingleton 
	 */
	@Deprecated
	public static void setInstance(ResultCacheImpl cacheSingleton) {
		ResultCacheImpl.instance = cacheSingleton;
	}

	@Override
	@Deprecated
	public void insertIntoCache(String key, Object value) {
		insertIntoCacheCore(key, value);
	}

	@Override
	@Deprecated
	public void insertIntoCache(String key, Object value, int cacheExpiryInSeconds) {
		insertIntoCacheCore(key, value, cacheExpiryInSeconds);
	}

	@Override
	public Object retrieveFromCache(String key) {

		// The read lock lets retrievals run alongside each other while a holder of the write lock
		// is kept out.
		try (CloseableLock lock = new CloseableLock(readWriteLock.readLock(), "read")) {
			
			// The cache is fetched from the director on every call instead of being kept in a
			// field, so a null cache is checked again each time.
			final FabricCache<String, Object> cache = director.getCache();	
			Object value = null; 
			
			if (cache != null) {
				LOGGER.debug("Retrieving from result cache with id : {}", key);
				try {
					// If decompression throws MobileFabricRuntimeException, the key is read again
					// without decompression, so values inserted uncompressed are still returned.
					value = cache.retrieveFromCacheAndDecompress(key);
				} catch (MobileFabricRuntimeException e) {
					LOGGER.debug("Decompressing the retrieved value failed.");
					value = cache.retrieveFromCache(key);
				}
			} else {
				LOGGER.debug("Retrieving from result cache failed");
			}	
			
			return value;
	
		}
	}

	@Override
	public void removeFromCache(String key) {
		
		try (CloseableLock lock = new CloseableLock(readWriteLock.writeLock(), "remove")) {
			
			final FabricCache<String, Object> cache = director.getCache();	
			
			if (cache != null) {
				LOGGER.debug("Removing from result cache with id : {}", key);				
				cache.removeFromCache(key);
			} else {
				LOGGER.debug("Removing from cache failed");
			}
		}	
	}
	
	@Override
	public void insertIntoCache(String key, String value) {
		insertIntoCacheCore(key, value);
	}
	
	@Override
	public void insertIntoCache(String key, String value, int cacheExpiryInSeconds) {
		insertIntoCacheCore(key, value, cacheExpiryInSeconds);
	}
	
	@Override
	public void insertIntoCache(String key, byte[] value) {
		insertIntoCacheCore(key, value);
	}
	
	@Override
	public void insertIntoCache(String key, byte[] value, int cacheExpiryInSeconds) {
		insertIntoCacheCore(key, value, cacheExpiryInSeconds);
	}

	private void insertIntoCacheCore(String key, Object value) {
		// CacheCompressUtil decides this for each value; retrieveFromCache reverses either choice
		// by trying decompression first.
		if (CacheCompressUtil.isCompressionRequired(value)) {
			LOGGER.debug("Compression is required before inserting into cache.");			
			insertIntoCacheCore(cache -> cache.compressAndInsertIntoCache(key, value), key);
		} else {	
			LOGGER.debug("Compression is not required before inserting into cache.");	
			insertIntoCacheCore(cache -> cache.insertIntoCache(key, value), key);
		}
	}
	
	private void insertIntoCacheCore(String key, Object value, int cacheExpiryInSeconds) {
		if (CacheCompressUtil.isCompressionRequired(value)) {
			LOGGER.debug("Compression is required before inserting into cache.");			
			insertIntoCacheCore(cache -> cache.compressAndInsertIntoCache(key, value, cacheExpiryInSeconds), key);
		} else {	
			LOGGER.debug("Compression is not required before inserting into cache.");	
			insertIntoCacheCore(cache -> cache.insertIntoCache(key, value, cacheExpiryInSeconds), key);
		}
	}


	/**
	 * Takes the insert as a Consumer so the calls with and without an expiry share one locking
	 * path and one null-cache check.
	 */
	private void insertIntoCacheCore(Consumer<FabricCache<String, Object>> insertFunc, String key) {

		try (CloseableLock lock = new CloseableLock(readWriteLock.writeLock(), "insert")) {
			
			FabricCache<String, Object> cache = director.getCache();
			
			if (cache != null) {
				LOGGER.debug("Inserting into the result cache with id : {}", key);
				insertFunc.accept(cache);
			} else {
				LOGGER.debug("Inserting into result cache failed");
			}
		}
	}

	/**
	 * Adapts a Lock to try-with-resources, so the lock is released when the block exits, even if
	 * the body throws.
	 */
	private static class CloseableLock implements AutoCloseable {

		private static final int LOCK_TIMEOUT_IN_SECONDS = 30;
		
		private final Lock innerLock;
		private boolean lockAcquired;

		CloseableLock(Lock innerLock, String lockContext) {
			
			this.innerLock = innerLock;
			
			try {
				// Waits at most 30 seconds; on timeout tryLock returns false, and the constructor
				// still returns normally with lockAcquired false.
				lockAcquired = innerLock.tryLock(LOCK_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);

				if (!lockAcquired) {
					LOGGER.error("Lock on the cache timed out. Wait time: {} secs, operation: {}",
							LOCK_TIMEOUT_IN_SECONDS, lockContext);
				}
			} catch (InterruptedException ex) {
				LOGGER.error("Lock on the cache interrupted for operation: {}", lockContext, ex);
				// Re-sets the interrupt flag that the caught exception cleared, so code further up
				// can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void close() {
			// Unlocks only when the lock was acquired, because unlocking a ReentrantReadWriteLock
			// lock this thread does not hold throws IllegalMonitorStateException.
			if (lockAcquired) {
				LOGGER.debug("Releasing lock");
				innerLock.unlock();
			}
		}
	}
}
