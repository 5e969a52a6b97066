/*
 * Builds file-system paths under the middleware home directory for the app registry, admin folder,
 * boot config folder, middleware properties, log4j properties and controller definition file. The
 * home is read from a system property when the class loads and can be replaced through
 * setMiddlewareHome. Every path method reads the current home at call time, so the setter must run
 * before any path that should use the new home is built.
 */
package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.common.ConfigConstants;

public final class ConfigPathUtil {

	public final static String DEFAULT_CONTROLLER_DEFFILE_NAME = "ControllerDef.xml";

	private static final String CONTROLLER_DEFFILE_PROPERTY="controller.deffile";

	private static String middlewareHome = System.getProperty(ConfigConstants.MIDDLEWARE_HOME_PROPERTY);

	public static String getMiddlewareHome() {
		return middlewareHome;
	}

	public static void setMiddlewareHome(String middlewareHome) {
		ConfigPathUtil.middlewareHome = middlewareHome;
	}

	public static String getAppRegistryDirPath()
	{
		return new StringBuilder(getMiddlewareHome()).append(ConfigConstants.MIDDLEWARE_HOME_CONFIG).append(ConfigUtility.getProperty(ConfigConstants.APP_REGISTRY_DIR,"appregistry")).toString();
	}

	public static String getAdminDirPath()
	{
		return new StringBuilder().append(getMiddlewareBootConfigDir()).append(ConfigConstants.ADMIN).append(ConfigConstants.PATH_SEP).toString();
	}

	public static String getMiddlewareBootConfigDir()
	{
		return new StringBuilder(getMiddlewareHome()).append(ConfigConstants.MIDDLEWARE_HOME_CONFIG).toString();
	}

	public static String getMiddlewareProperties()
	{
		return new StringBuilder().append(middlewareHome).append(ConfigConstants.MIDDLEWARE_HOME_CONFIG).append(ConfigConstants.MIDDLEWARE_PROPS_FILE).toString();
	}
	public static String getMiddlewareLog4jProperties()
	{
		// When the log4j directory system property is set, it replaces the whole home-plus-config
		// prefix; the log4j file name is appended in either case.
		return System.getProperty(ConfigConstants.MIDDLEWARE_LOG4J_DIR_PROPERTY, middlewareHome + ConfigConstants.MIDDLEWARE_HOME_CONFIG) + ConfigConstants.SERVER_LOG4J_FILE;
	}

	public static String getDataControllerConfigFilePath() {
		return middlewareHome + ConfigConstants.MIDDLEWARE_HOME_CONFIG + System.getProperty(CONTROLLER_DEFFILE_PROPERTY, DEFAULT_CONTROLLER_DEFFILE_NAME);
	}

	private ConfigPathUtil() {
	}

}
