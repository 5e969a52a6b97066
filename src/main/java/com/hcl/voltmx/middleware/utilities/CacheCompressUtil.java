package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.config.CacheProperty;
import com.hcl.voltmx.mobilefabric.cache.CacheConstants;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class to check if data can be compressed or not
 * 
 *
 */
public final class CacheCompressUtil {

	private static final Logger LOGGER = LogManager.getLogger(CacheCompressUtil.class);

	/**
	 * 30 * 1024 = 30720 bytes. Only serialized sizes strictly above this trigger compression.
	 */
	private static final int THRESHOLD_SIZE_TO_COMPRESS_IN_BYTES = 30 * 1024;

	/**
	 * Function to check if data size is greater than defined threshold for
	 * compression
	 * 
	 * @param value
	 * @return true if compression is required
	 */
	public static boolean isCompressionRequired(Object value) {

		// Only the Redis cache type is ever compressed. Other cache types return false without
		// serializing the value.
		if (CacheConstants.REDIS.equalsIgnoreCase(CacheProperty.CACHE_TYPE.getFromConfig())) {
			// Measures the Java-serialized size, which includes stream headers, not the raw
			// payload size.
			byte[] valueInBytes = getByteArray(value);
			if (valueInBytes != null && valueInBytes.length > THRESHOLD_SIZE_TO_COMPRESS_IN_BYTES) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts an object to byte array
	 * 
	 * @param obj
	 * @return byte array
	 */
	private static byte[] getByteArray(Object obj) {
		byte[] byteArrayOfObject = null;
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bos)) {
			out.writeObject(obj);
			out.flush();
			byteArrayOfObject = bos.toByteArray();
		} catch (Exception e) {
			// Non-serializable values end here and give null, which counts as no compression.
			LOGGER.warn("Error while trying to get byte array from object", e);
		}

		return byteArrayOfObject;
	}

	private CacheCompressUtil() {
		// Adding private constructor to prevent initialization of this class
	}

}
