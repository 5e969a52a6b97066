/*
 * Tests that ConfigurableParametersHelper finds server and client app properties whatever the case
 * of the asked name. It also checks that changing a map it hands out leaves its own properties as
 * they were, and that it answers null throughout when built without a bean.
 */
package com.hcl.voltmx.middleware.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hcl.voltmx.middleware.classloader.resources.ConfigurationPropertiesFiller;

import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;

class ConfigurableParametersHelperTest {

    @Test
    void findsPropertiesByUpperCasedName() {
        // The first map of the filled bean holds the server properties and the second holds the
        // client app properties, both with upper-case keys.
        ServicesManager manager = new StandInServicesManager(new StandInGateway(Map.of(), Map.of(), Map.of(), Map.of()),
                new InMemoryCache(), ConfigurationPropertiesFiller.fill(Map.of("TIMEOUT", "30"), Map.of("THEME", "dark")));
        ConfigurableParametersHelper helper = manager.getConfigurableParametersHelper();

        // "timeout" and "Theme" upper-case to TIMEOUT and THEME, so they find "30" and "dark".
        assertEquals("30", helper.getServerProperty("timeout"));
        assertEquals("dark", helper.getClientAppProperty("Theme"));
        assertNull(helper.getServerProperty(null));
        // A key added to the returned map does not appear when the map is fetched again.
        helper.getAllServerProperties().put("OTHER", "x");
        assertEquals(Map.of("TIMEOUT", "30"), helper.getAllServerProperties());
        assertEquals(Map.of("THEME", "dark"), helper.getAllClientAppProperties());
    }

    @Test
    void answersNullWithoutBean() {
        // A null bean makes every lookup, including the whole-map getters, answer null instead of
        // throwing.
        ConfigurableParametersHelper helper = new ConfigurableParametersHelper(null);

        assertNull(helper.getServerProperty("timeout"));
        assertNull(helper.getClientAppProperty("theme"));
        assertNull(helper.getAllServerProperties());
        assertNull(helper.getAllClientAppProperties());
    }
}
