package com.hcl.voltmx.middleware.classloader.resources;

import java.util.Map;

/**
 * STAND-IN for the part of the integration server that fills ConfigurationProperties from the
 * app's configurable parameters. It sits in this package because the adders are package-private.
 */
public final class ConfigurationPropertiesFiller {

    /**
     * @return properties holding the given server and client-app properties
     */
    public static ConfigurationProperties fill(Map<String, String> serverProperties, Map<String, String> clientAppProperties) {
        ConfigurationProperties properties = new ConfigurationProperties();
        properties.addOrUpdateServerProperties(serverProperties);
        properties.addOrUpdateClientAppProperties(clientAppProperties);
        return properties;
    }

    private ConfigurationPropertiesFiller() {
    }
}
