package com.hcl.voltmx.middleware.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class EncodeUtils {

	private static final Logger LOGGER = LogManager.getLogger(EncodeUtils.class);

	/**
	 * Accepts only a non-blank String naming a charset this JVM supports. Anything else, including
	 * null, falls back to UTF-8.
	 */
	public static String getEncodingOrDefault(Object encodingProperty) {
		if (encodingProperty instanceof String) {
			String encoding = (String) encodingProperty;
			if (StringUtils.isNotBlank(encoding)) {
				try {
					Charset.forName(encoding);
					return encoding;
				} catch (Exception e) {
					LOGGER.warn("Error while converting to charset from string {}", encoding, e);
				}
			}
		}
		return StandardCharsets.UTF_8.name();
	}

	public static byte[] getBytes(String text) {
		// Null passes through as null instead of throwing.
		return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
	}

	/**
	 * Form encoding turns spaces into '+', not %20, so the result suits query strings and form
	 * bodies.
	 */
	public static String encode(String value) {
		String encodedValue = null;
		try {
			encodedValue = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Exception while encoding the key with UTF-8 charset, performing encoding on platform default encoding.",e);
			// We should not encounter UnsupportedEncodingException as we are using a standard charset.
			// In case it occurs, use the platform default encoding.
			encodedValue = URLEncoder.encode(value);
		}
		return encodedValue;
	}

	/**
	 * Also turns '+' into a space. Malformed % escapes throw IllegalArgumentException, which is
	 * not caught here.
	 */
	public static String decode(String value) {
		String decodedValue = null;
		try {
			decodedValue = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Exception while decoding the key with UTF-8 charset, performing decoding on platform default encoding.",e);
			// We should not encounter UnsupportedEncodingException as we are using a standard charset.
			// In case it occurs, use the platform default encoding.
			decodedValue = URLDecoder.decode(value);
		}
		return decodedValue;
	}

	private EncodeUtils() {
	}

}
