/*
 * Null-tolerant wrapper over a ConfigurationProperties bean for reading server and client app
 * properties, one by name or all as a map. Name lookups upper-case the name before delegating, and
 * every getter returns null when the bean given to the constructor was null.
 */
package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.classloader.resources.ConfigurationProperties;

import java.util.Map;

public class ConfigurableParametersHelper {

    /**
     * May be null; each getter checks it before use instead of failing.
     */
    private final ConfigurationProperties configurationPropertiesBean;

    public ConfigurableParametersHelper(ConfigurationProperties configurationProperties) {
        this.configurationPropertiesBean = configurationProperties;
    }

    public String getServerProperty(String paramName) {
        String serverProperty = null;
        // Lookup is by upper-cased name, so "db_url" and "DB_URL" read the same property; a null
        // name is passed on as null.
        paramName = paramName != null ? paramName.toUpperCase() : null;
        if (configurationPropertiesBean != null)
            serverProperty = configurationPropertiesBean.getServerProperty(paramName);
        return serverProperty;
    }

    public String getClientAppProperty(String paramName) {
        String clientAppProperty = null;
        paramName = paramName != null ? paramName.toUpperCase() : null;
        if (configurationPropertiesBean != null)
            clientAppProperty = configurationPropertiesBean.getClientAppProperty(paramName);
        return clientAppProperty;
    }

    public Map<String, String> getAllServerProperties() {
        // Null, not an empty map, is returned when no bean is set.
        Map<String, String> allServerProperties = null;
        if (configurationPropertiesBean != null)
            allServerProperties = configurationPropertiesBean.getAllServerProperties();
        return allServerProperties;
    }

    public Map<String, String> getAllClientAppProperties() {
        Map<String, String> allClientAppProperties = null;
        if (configurationPropertiesBean != null)
            allClientAppProperties = configurationPropertiesBean.getAllClientAppProperties();
        return allClientAppProperties;
    }
}
