package com.hcl.voltmx.middleware.ehcache;

/**
 * Prefer the String and byte[] insert overloads over the Object ones.
 */
public interface ResultCache {

	/**
	 * <p>
	 * Inserts given value into cache with the given key.
	 * </p>
	 * 
	 * @param key
	 * @param value
	 */

	@Deprecated
	void insertIntoCache(String key, Object value);

	/**
	 * <p>
	 * Inserts given value into cache with the given key. Also the value can be
	 * evicted from the cache once the given expiry time is reached.
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * @param cacheExpiryInSeconds
	 */

	@Deprecated
	void insertIntoCache(String key, Object value, int cacheExpiryInSeconds);

	/**
	 * <p>
	 * Given the key the method returns an Object from cache.
	 * </p>
	 * 
	 * @param key
	 * @return Object
	 */
	Object retrieveFromCache(String key);

	/**
	 * <p>
	 * Remove given value from cache.
	 * </p>
	 * 
	 * @param key
	 */
	void removeFromCache(String key);
	
	void insertIntoCache(String key, String value);	
	
	void insertIntoCache(String key, String value, int cacheExpiryInSeconds);
	
	/**
	 * Values stored through any insert overload are returned by retrieveFromCache as Object.
	 */
	void insertIntoCache(String key, byte[] value);
	
	void insertIntoCache(String key, byte[] value, int cacheExpiryInSeconds);

}
