/*
 * Holds the middleware's process-wide settings as one static CompositeConfiguration and answers
 * string, number and boolean lookups against it, with a separate Properties set for server-console
 * values. initializeConfig builds the composite once from, in order, system settings, the
 * middleware properties file, the log4j properties file, a caller-supplied map of database
 * settings and a runtime map. A composite consults its parts in the order added, so for a shared
 * key the earlier source wins. Until initializeConfig or setMiddlewareConfiguration supplies a
 * composite, every lookup against it returns its default value.
 */
package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.common.ConfigConstants;
import com.hcl.voltmx.middleware.common.PropertiesHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.MapConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ConfigUtility {
	
	private static final Logger LOGGER = LogManager.getLogger(ConfigUtility.class);

	/**
	 * Null until loadServerConsoleProperties finds the file; setServerConsoleProperty does nothing
	 * while it is null, so values set before loading are dropped.
	 */
	private static Properties serverConsoleProperties;
	
	private static CompositeConfiguration middlewareConfiguration;
	/**
	 * Created eagerly so addPropertyInMapConfiguration works even before initializeConfig; it is
	 * added last to the composite, so its entries lose to any earlier source with the same key.
	 */
	private static MapConfiguration middlewareMapConfiguration = new MapConfiguration(new HashMap<>());

	static {
		// Delimiter parsing is off here too, so a runtime value containing commas stays one string.
		middlewareMapConfiguration.setDelimiterParsingDisabled(true);
	}

	private ConfigUtility() {
		
	}
	
	public static void loadServerConsoleProperties()
	{
		final String serverConsoleFile = getServerConsolePropertiesFile();
		// When the file is missing the field stays null, so getServerConsoleProperty tries loading
		// again on its next miss.
		if (new File(serverConsoleFile).exists())
			serverConsoleProperties = PropertiesHelper.loadQuietlyFromFile(serverConsoleFile);
	}
	
	public static Configuration initializeConfig(DataSource dataSource, Map<String, String> dbConfigPropMap) {

		try {
			// Builds only once; later calls ignore both arguments and return the existing
			// composite.
			if (middlewareConfiguration == null) {

				middlewareConfiguration = new CompositeConfiguration();
			
				MWSystemConfiguration systemConfiguration = new MWSystemConfiguration();
				middlewareConfiguration.addConfiguration(systemConfiguration);
				File midPropsFile = new File(ConfigPathUtil.getMiddlewareProperties());
				// A missing file is skipped rather than treated as an error, so the composite may
				// hold only the system and map layers.
				if (midPropsFile.exists()) {
					PropertiesConfiguration middPropertiesConfiguration = new PropertiesConfiguration();
					middPropertiesConfiguration.setDelimiterParsingDisabled(true);
					middPropertiesConfiguration.load(midPropsFile);
					middlewareConfiguration.addConfiguration(middPropertiesConfiguration);
				}
				File log4jFile = new File(ConfigPathUtil.getMiddlewareLog4jProperties());
				if (log4jFile.exists()) {
					PropertiesConfiguration middLogPropertiesConfiguration = new PropertiesConfiguration();
					middLogPropertiesConfiguration.setDelimiterParsingDisabled(true);
					middLogPropertiesConfiguration.load(log4jFile);
					middlewareConfiguration.addConfiguration(middLogPropertiesConfiguration);
				}
				MapConfiguration mapConfiguration = new MapConfiguration(dbConfigPropMap);
				mapConfiguration.setDelimiterParsingDisabled(true);
				middlewareConfiguration.addConfiguration(mapConfiguration);

				middlewareConfiguration.addConfiguration(middlewareMapConfiguration);
				

			}

		} catch (ConfigurationException ex) {
			// A failure partway leaves the composite with only the layers added before it, and
			// since the field is no longer null the build is not retried.
			LOGGER.error("Error while adding multiple configuration objects to an aggregated configuration.", ex);
		} catch (Exception ex) {
			LOGGER.error("Error while adding multiple configuration objects to an aggregated configuration.", ex);
		}
		return middlewareConfiguration;
	}
	
	
	public static void setMiddlewareConfiguration(CompositeConfiguration middlewareConfiguration) {
		ConfigUtility.middlewareConfiguration = middlewareConfiguration;
	}

	public static String getProperty(String key) {
		return getProperty(key, null);
	}

	public static String getProperty(String key, String defaultValue) {
		// Returns the default when no composite exists; lookup errors are logged at debug level
		// and also yield the default.
		return (middlewareConfiguration == null) ? defaultValue : getStringFromConfiguration(key, defaultValue);
	}

	public static String getStringFromConfiguration(String key, String defaultValue) {

		try {
			return middlewareConfiguration.getString(key, defaultValue);
		} catch (Exception e) {
			LOGGER.debug("Failed to get property {}", key , e);
		}
		return defaultValue;
	}
	public static long getLongProperty(String key, long defaultValue) {
		return getLongProperty(key, defaultValue, Long.MIN_VALUE);
	}

	public static long getLongProperty(String key, long defaultValue, long minValue) {
		return getLongProperty(key, defaultValue, minValue, Long.MAX_VALUE);
	}

	public static long getLongProperty(String key, long defaultValue, long minValue, long maxValue) {

		long value = middlewareConfiguration == null ? defaultValue : middlewareConfiguration.getLong(key, defaultValue);
		// Clamps into the range minValue to maxValue, default included: a stored 0 with minValue 1
		// returns 1. If minValue exceeds maxValue, maxValue wins because the upper bound is
		// applied last.
		value = Math.max(value, minValue);
		value = Math.min(value, maxValue);
		return value;
	}
	public static int getIntProperty(String key, int defaultValue) {
		return getIntProperty(key, defaultValue, Integer.MIN_VALUE);
	}

	public static int getIntProperty(String key, int defaultValue, int minValue) {
		return getIntProperty(key, defaultValue, minValue, Integer.MAX_VALUE);
	}

	public static int getIntProperty(String key, int defaultValue, int minValue, int maxValue) {

		int value = middlewareConfiguration == null ? defaultValue : middlewareConfiguration.getInt(key, defaultValue);
		value = Math.max(value, minValue);
		value = Math.min(value, maxValue);
		return value;
	}
	public static String getServerConsoleProperty(String key)
	{
		// Checks the prefixed system property, then the bare one, and only then the console file,
		// loading it on demand.
		String propValue = getSystemProperty(key,null);
		if(propValue==null)
		{
			if(serverConsoleProperties==null)
				loadServerConsoleProperties();
			if(serverConsoleProperties!=null)
				propValue= serverConsoleProperties.getProperty(key);

		}	return propValue;
	}

	public static String getServerConsoleProperty(String key, String defaultValue) {
		String propValue = getServerConsoleProperty(key);
		// A blank value, not only a missing one, yields the default, e.g. a property set to
		// spaces.
		if (StringUtils.isNotBlank(propValue)) {
			return propValue;
		}
		return defaultValue;
	}


	public static void setServerConsoleProperty(String propName, String propValue)
	{
		if (serverConsoleProperties!=null)
		{
			serverConsoleProperties.setProperty(propName, propValue);
		}
	}

	public static boolean hasProperty(String key) {
		return middlewareConfiguration != null && middlewareConfiguration.getProperty(key) != null;
	}

	public static void removeProperty(String key) {
		if (middlewareConfiguration != null) {
			middlewareConfiguration.clearProperty(key);
		}
	}

	public static HashMap<String, String> getAllProperties() {
		HashMap<String, String> map = new HashMap<>();
        if(middlewareConfiguration !=null){
            Iterator<String> iterator = middlewareConfiguration.getKeys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is read again through getProperty, so it reflects the
                // highest-priority source for that key.
                map.put(key, getProperty(key));
            }
        }
        return map;
    }

	public static boolean getBoolean(String key, boolean defaultValue){
		return middlewareConfiguration == null ? defaultValue : middlewareConfiguration.getBoolean(key,defaultValue);
	}

	public static void addPropertyInMapConfiguration(String key, Object value) {
		middlewareMapConfiguration.addProperty(key, value);
	}

	private static String getServerConsolePropertiesFile()
	{
		return ConfigPathUtil.getAdminDirPath() + ConfigConstants.SERVER_CONSOLE_PROPERTIES;
	}


	private static String getSystemProperty(String paramName, String defaultValue)
	{
		// The prefixed name is checked first, so a prefixed system property overrides the bare
		// one.
		String paramValue = System.getProperty(ConfigConstants.SERVER_PARAM_PREFIX + paramName);
		if(paramValue == null)
			paramValue = System.getProperty(paramName, defaultValue);
		return paramValue;
	}
}
