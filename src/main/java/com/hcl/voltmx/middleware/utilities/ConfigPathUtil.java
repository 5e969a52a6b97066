package com.hcl.voltmx.middleware.utilities;

public final class ConfigPathUtil {

	public final static String DEFAULT_CONTROLLER_DEFFILE_NAME = "ControllerDef.xml";

	private static final String CONTROLLER_DEFFILE_PROPERTY="controller.deffile";

	/**
	 * Read once at class load from the middleware.home system property. setMiddlewareHome replaces
	 * it for every path built afterwards.
	 */
	private static String middlewareHome = System.getProperty("middleware.home");

	public static String getMiddlewareHome() {
		return middlewareHome;
	}

	public static void setMiddlewareHome(String middlewareHome) {
		ConfigPathUtil.middlewareHome = middlewareHome;
	}

	public static String getAppRegistryDirPath()
	{
		return new StringBuilder(getMiddlewareHome()).append("/middleware/middleware-bootconfig/").append(ConfigUtility.getProperty("appregistry.dir","appregistry")).toString();
	}

	public static String getAdminDirPath()
	{
		// Ends with a slash so file names can be appended directly.
		return new StringBuilder().append(getMiddlewareBootConfigDir()).append("admin").append("/").toString();
	}

	public static String getMiddlewareBootConfigDir()
	{
		return new StringBuilder(getMiddlewareHome()).append("/middleware/middleware-bootconfig/").toString();
	}

	public static String getMiddlewareProperties()
	{
		return new StringBuilder().append(middlewareHome).append("/middleware/middleware-bootconfig/").append("middleware.properties").toString();
	}
	public static String getMiddlewareLog4jProperties()
	{
		// middleware.log4j.dir replaces the whole directory and must end with a separator, because
		// the file name is appended directly.
		return System.getProperty("middleware.log4j.dir", middlewareHome + "/middleware/middleware-bootconfig/") + "server-log4j2.xml";
	}

	public static String getDataControllerConfigFilePath() {
		// The controller.deffile system property gives only the file name. The directory stays
		// fixed under middleware home.
		return middlewareHome + "/middleware/middleware-bootconfig/" + System.getProperty(CONTROLLER_DEFFILE_PROPERTY, DEFAULT_CONTROLLER_DEFFILE_NAME);
	}

	private ConfigPathUtil() {
	}

}
