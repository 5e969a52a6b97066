package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.common.ConfigConstants;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class MaskUtils.
 * <p>Currently this is used to mask the stack trace and the logging of non standard http parameter key values.</p>
 *
 */
public final class MaskUtils {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LogManager.getLogger(MaskUtils.class);

	/**
	 * Gets the masked string from headers.
	 *
	 * @param headers the headers
	 * @return the masked string from headers
	 */
	public static String getMaskedStringFromHeaders(final Map<String, String> headers) {
		final StringBuilder stringBuilder = new StringBuilder();
		// Null or empty headers give an empty string. Otherwise there is one "Name: value" line
		// per header, each ending in a newline.
		if (headers != null && headers.size() > 0) {
			for (final Map.Entry<String, String> header : headers.entrySet()) {
				final String headerValue = MaskUtils.maskParamValue(header.getKey(), header.getValue());
				stringBuilder.append(header.getKey()).append(": ").append(headerValue).append('\n');
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Masks specified XML elements from response String if it matches mask list
	 * defined in configuration.
	 *
	 * @param response the response
	 * @return the string
	 */
	public static String maskResponse(String response) {
		// Each configured element is masked in turn over the previous result. An empty list
		// returns the response unchanged.
		for (final String element : getResponseElementMaskList()) {
			response = maskXMLElement(response, element);
		}

		return response;
	}

	/**
	 * Checks if is hidden parameter and masks the values. Names match the mask keys in any case, as
	 * header names such as Cookie are sent capitalised.
	 *
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 * @return the string
	 */
	public static String maskParamValue(final String name, final String value) {
		// A null name matches no key, so the value is returned as is. A matching value always
		// becomes "****", whatever it holds, null included.
		return (getKeyList().stream().anyMatch(key -> key.equalsIgnoreCase(name)) ? maskString(value) : value);
	}

	/**
	 * Gets the element mask list for XML response.
	 * 
	 * @return the response element mask list
	 */
	public static Set<String> getResponseElementMaskList() {
		return MaskProperties.getInstance().responseElementMaskList;
	}

	/**
	 * Gets the key list for obfuscation
	 * 
	 * @return the key list
	 */
	public static Set<String> getKeyList() {
		return MaskProperties.getInstance().keyList;
	}

	/**
	 * Replace string by 4 stars.
	 *
	 * @param values
	 *            the values
	 * @return the string
	 */
	public static String maskString(final String... values) {
		// Use a StringBuilder instead of a String to eliminate the creation of
		// intermediate strings and increment their count.

		final StringBuilder buffer = new StringBuilder();
		String maskedStr = null;

		try {
			// Build a comma separated masked string.

			for (int i = 0; i < values.length; i++) {
				buffer.append("****");
				if (i < (values.length - 1)) {
					buffer.append(",");
				}
			}
			// One value gives "****", three give "****,****,****" and none gives an empty string.
			// The contents of the values are never used.
			maskedStr = buffer.toString();
			// Java guarantees that local variables go out of scope when the method
			// is exited
		} finally {
			// This call is not necessary but it gets rid of the string related to
			// the result of this method.
			buffer.delete(0, buffer.length());
		}
		return maskedStr;
	}

	/**
	 * Logs the error code and message, depending on the masking.
	 *
	 * @param errorcode the error code
	 * @param errorStr the error str
	 * @param e        the e
	 */
	public static void maskTrace(final int errorcode, final String errorStr, final Exception e) {
		// Code 500 with "Timeout" is logged as "500: Timeout".
		maskTrace((errorcode + ": " + errorStr), e);
	}

	/**
	 * Logs the exception message, depending on the masking.
	 *
	 * @param message the message
	 * @param e the exception
	 * @param logger the logger instance
	 */
	public static void maskTrace(final String message, final Throwable e, final Logger logger) {
		// Trace masking is off unless configured. When it is on, only the message is logged and
		// the exception, with its own message, is left out.
		if (!ConfigUtility.getBoolean(ConfigConstants.MASK_TRACE, false)) {
			logger.error(message, e);
		} else {
			logger.error(message);
		}
	}
	
	/**
	 * Logs the exception message, depending on the masking.
	 *
	 * @param message the message
	 * @param e the e
	 */
	public static void maskTrace(final String message, final Throwable e) {
		maskTrace(message, e, LOGGER);
	}
	
	/**
	 * Log debug with masking.
	 *
	 * @param message the message
	 * @param key the key
	 * @param value the value
	 */
	public static void logDebugWithMasking(final String message, final String key, final String value) {
		// The guard skips the key lookup and the masking when debug output is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("{}- key: {}, value: {}", message, key, maskParamValue(key, value));
		}
	}
	
	/**
	 * Actual function to mask 'element' values from XML response.
	 *
	 * @param response the response
	 * @param element the element
	 * @return the string
	 */
	static String maskXMLElement(String response, final String element) {
		// A namespace prefix holds no tag delimiters, so it cannot run across tags to a later colon.
		final String startElement = "<([^:<>/]+:)?" + element + ">";
		final String endElement = "</([^:<>/]+:)?" + element + ">";
		// Group 1 is the start-tag prefix, 2 the text and 3 the end-tag prefix. Only text without
		// '<' matches, so an element holding child elements or CDATA keeps its content.
		final String regex = startElement + "([^<]*)" + endElement;

		// Each tag keeps its own prefix and only the text is replaced, so "<ns:pin>1234</ns:pin>"
		// becomes "<ns:pin>****</ns:pin>".
		final String replaceString = new StringBuilder("<$1").append(element).append(">").append(maskString(""))
				.append("</$3").append(element).append(">").toString();

		response = response.replaceAll(regex, replaceString);

		return response;
	}
	
	/**
	 * Instantiates a new mask utils.
	 */
	private MaskUtils() {
		// Default constructor
	}
	
	/**
	 * Well we can call it a metadata about the properties.
	 * This is a singleton class which does following things. 
	 * 1. Caches constant list of keys for masking. i.e. Constant exclusions.
     * 2. Reads out the keys from the configuration and masks them.
	 *
	 */
	private static final class MaskProperties {
		
		/** The Constant LOGGER. */
		private static final Logger LOGGER = LogManager.getLogger(MaskProperties.class);
		
		/** The mask properties instance. */
		private static MaskProperties maskProperties;

		/** The key list. */
		private final Set<String> keyList = new HashSet<>();
		
		/** The response element mask list. */
		private final Set<String> responseElementMaskList = new HashSet<>();

		/**
		 * Gets the single instance of MaskProperties.
		 *
		 * @return single instance of MaskProperties
		 */
		private static MaskProperties getInstance() {
			// The instance is built on first use and then kept, so configuration changes after
			// that are not picked up.
			if (maskProperties == null) {
				maskProperties = new MaskProperties();
			}

			return maskProperties;
		}

		/**
		 * Instantiates a new mask properties.
		 */
		private MaskProperties() {
		    LOGGER.debug("pExclude property from constant : {}", ConfigConstants.PEXCLUDE_DEFAULT_VALUE);
			// Built-in keys load first and configured ones are added on top, so configuration can
			// extend the lists but never drop a default.
			populateExcludeList(ConfigConstants.PEXCLUDE_DEFAULT_VALUE);
			final String keyStr = ConfigUtility.getProperty(ConfigConstants.EXCLUDE_KEYS_LOGGING, "");
			LOGGER.debug("p.exclude property value : {}", keyStr);
			populateExcludeList(keyStr);
			LOGGER.debug("Final list of keys excluded from the request: {}", keyList);
			LOGGER.debug("Final list of elements excluded from the response: {}", responseElementMaskList);
		}

		/**
		 * Populate exclude list.
		 *
		 * @param keyStr the key str
		 */
		private void populateExcludeList(String keyStr) {
			if (keyStr != null) {
				final String[] keyArray = keyStr.split(",");

				if (ArrayUtils.isNotEmpty(keyArray)) {
					for (final String key : keyArray) {
						if (StringUtils.isNotBlank(key)) {
							// An entry written as "<name>" with no slash masks the XML element
							// "name" in responses. Any other entry masks a request key or header.
							if (key.matches("<[^/]*>")) {
								if (!responseElementMaskList.contains(key)) {
									responseElementMaskList.add(key.substring(1, key.length() - 1));
								}
							} else {
								if (!keyList.contains(key)) {
									keyList.add(key);
								}
							}
						}
					}
				}
			}
		}
	}
}
