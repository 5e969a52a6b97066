/*
 * Holds shared string constants for the middleware: directory paths under the boot configuration
 * root, file names, property keys, response header names and default values; no instance can be
 * created.
 */
package com.hcl.voltmx.middleware.common;

public final class ConfigConstants {

    public static final String MIDDLEWARE_HOME_CONFIG = "/middleware/middleware-bootconfig/";
    /**
     * Built by appending to the root, giving "/middleware/middleware-bootconfig/resources/"; the
     * trailing slash lets a file name be appended directly.
     */
    public static final String MIDDLEWARE_HOME_RESOURCES_DIR = MIDDLEWARE_HOME_CONFIG + "resources/";
    /**
     * Resolves the same way to "/middleware/middleware-bootconfig/customlib/".
     */
    public static final String CUSTOM_LIB = MIDDLEWARE_HOME_CONFIG + "customlib/";
    public static final String SERVER_LOG4J_FILE = "server-log4j2.xml";
    public static final String MIDDLEWARE_PROPS_FILE = "middleware.properties";
    public static final String APP_REGISTRY_DIR = "appregistry.dir";
    public static final String MIDDLEWARE_LOG4J_DIR_PROPERTY = "middleware.log4j.dir";
    public static final String PATH_SEP = "/";
    public static final String ADMIN = "admin";
    public static final String MIDDLEWARE_HOME_PROPERTY = "middleware.home";
    public static final String SERVER_CONSOLE_PROPERTIES = "serverconsole.properties";
    public static final String SERVER_PARAM_PREFIX = "SERVER_";
    /**
     * Has no zone field, so a value formatted with it does not record its time zone.
     */
    public static final String DATE_PATTERN_NO_TIMEZONE ="yyyy-MM-dd HH:mm:ss";
    /**
     * A single string of six comma-separated names with no spaces; a reader must split it to get
     * the entries.
     */
    public static final String PEXCLUDE_DEFAULT_VALUE = "pwd,password,jsessionid,cookie,passwrd,pword";
    public static final String EXCLUDE_KEYS_LOGGING = "p.exclude";
    public static final String MASK_TRACE = "mask.trace";
    public static final String DEPLOY_CONFIG_PROPERTIES = "deployment-config.properties";
    public static final String IS_JSON_ARRAY_SUPPORT = "jsonArraySupport";
    public static final String X_KONY_SERVICE_MESSAGE = "X-Voltmx-Service-Message";
    public static final String X_KONY_SERVICE_OPSTATUS = "X-Voltmx-Service-Opstatus";
    public static final String IS_ESCASPE_REQUIRED_FOR_JSON = "is_escaspe_required_for_json";
    public static final String CUSTOM_LOGGER_PROP_TYPE = "CustomLogger";

	/**
	 * Private so the class is used only through its static fields.
	 */
	private ConfigConstants() {

    }

}
