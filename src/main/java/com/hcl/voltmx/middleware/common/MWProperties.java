/*
 * Provides one shared, lazily built holder of four property sets: three read from bundled
 * classpath resources and one optional file read from the admin directory. Each getter looks a key
 * up in one set, and the error and deployment lookups return an empty string for a blank key.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.utilities.ConfigPathUtil;

import java.io.File;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public final class MWProperties {

    private static final String RESOURCE_LOCATION = "/";
    private static final String ERROR_MESSAGE_PROPS_FILE = RESOURCE_LOCATION + "MWErrorMessage.properties";
    private static final String URL_PROPS_FILE = RESOURCE_LOCATION + "MWUrl.properties";
    private static final String SECRETKEY_PROPS_FILE = RESOURCE_LOCATION + "konyserver.properties";

    /**
     * These initialisers run when the instance is built, before the constructor body; a missing
     * resource yields an empty Properties, so lookups return null rather than throwing.
     */
    private Properties errorMessages = PropertiesHelper.loadQuietlyFromResource(getClass(), ERROR_MESSAGE_PROPS_FILE);
    private Properties urlProperties = PropertiesHelper.loadQuietlyFromResource(getClass(), URL_PROPS_FILE);
    private Properties keyProperties = PropertiesHelper.loadQuietlyFromResource(getClass(), SECRETKEY_PROPS_FILE);
    private Properties deploymentConfigProps;

    private static MWProperties props;

    /**
     * The file's existence is checked only here, once for the single instance; if the file is
     * absent, deploymentConfigProps stays null for the life of the instance.
     */
    private MWProperties() {
    	String deployConfigFile = ConfigPathUtil.getAdminDirPath() + ConfigConstants.DEPLOY_CONFIG_PROPERTIES;    	
    	if (new File(deployConfigFile).exists()) {
    	    this.deploymentConfigProps = PropertiesHelper.loadQuietlyFromFile(deployConfigFile);
		}
    }

    /**
     * Lazy creation, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized MWProperties getInstance() {
        if(null == props) {
        	props = new MWProperties();
		}
        return props;
    }

    public String getSecretKey(String key) {
        return keyProperties.getProperty(key);
    }

    public String getUrl(String key) {
        return urlProperties.getProperty(key);
    }

    public String getErrorMessage(String key) {
        if (StringUtils.isNotBlank(key)) {
            return errorMessages.getProperty(key);
        }
        // A blank or null key gives an empty string, while a non-blank key with no entry gives
        // null.
        return "";
    }
    
    public String getDeploymentConfigProperty(String key) {
        if (StringUtils.isNotBlank(key)) {
            // the deployment config file is optional
            return deploymentConfigProps != null ? deploymentConfigProps.getProperty(key) : null;
        }
        return "";
    }

}
