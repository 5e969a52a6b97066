/*
 * Builds a middleware home in a temporary folder with middleware.properties,
 * deployment-config.properties and serverconsole.properties, sets system properties, and calls
 * ConfigUtility.initializeConfig once with a database map. The tests then read values through
 * ConfigUtility, MWProperties, CacheProperty and ConfigProperty. The resulting configuration is
 * static state shared by all tests. reset() clears it and the system properties, and a test that
 * unsets it restores it in finally.
 */
package com.hcl.voltmx.middleware.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.common.MWProperties;
import com.hcl.voltmx.middleware.common.PropertiesHelper;
import com.hcl.voltmx.middleware.utilities.ConfigPathUtil;
import com.hcl.voltmx.middleware.utilities.ConfigUtility;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest {

    @TempDir
    static Path home;

    private static Configuration configuration;

    @BeforeAll
    static void initialize() throws IOException {
        // Must come before initializeConfig, which reads the files under this home.
        ConfigPathUtil.setMiddlewareHome(home.toString());
        // Creates .../middleware-bootconfig/admin and keeps its parent, so middleware.properties
        // sits in the bootconfig folder and the other two files in admin.
        Path bootConfig = Files.createDirectories(home.resolve("middleware/middleware-bootconfig/admin")).getParent();
        // file.key and shared.key are also set in the database map and in system properties to
        // test priority. list.key tests commas. num, neg and bad feed the numeric getters.
        Files.writeString(bootConfig.resolve("middleware.properties"), String.join("\n",
                "file.key=from-file", "shared.key=from-file", "list.key=a,b,c", "num=500", "neg=-7", "bad=abc",
                "cacheType=REDIS"));
        Files.writeString(bootConfig.resolve("admin/deployment-config.properties"), "region=eu");
        Files.writeString(bootConfig.resolve("admin/serverconsole.properties"), "file.only=from-console\nblank.key=");
        System.setProperty("shared.key", "from-system");
        System.setProperty("SERVER_console.key", "prefixed");
        System.setProperty("console.key", "plain");

        Map<String, String> dbMap = new HashMap<>();
        dbMap.put("db.key", "from-db");
        dbMap.put("file.key", "from-db");
        // Clears any earlier configuration so initializeConfig builds a new one. runtime.early is
        // added before that build to show the value survives it.
        ConfigUtility.setMiddlewareConfiguration(null);
        ConfigUtility.addPropertyInMapConfiguration("runtime.early", "x,y");
        configuration = ConfigUtility.initializeConfig(null, dbMap);
    }

    @AfterAll
    static void reset() {
        ConfigUtility.setMiddlewareConfiguration(null);
        System.clearProperty("shared.key");
        System.clearProperty("SERVER_console.key");
        System.clearProperty("console.key");
    }

    @Test
    void initializeConfigReadsSourcesInPriorityOrder() {
        // file.key is set in both the file and the database map, and the file wins. shared.key is
        // set in the file and as a system property, and the system property wins.
        assertEquals("from-file", ConfigUtility.getProperty("file.key"));
        assertEquals("from-db", ConfigUtility.getProperty("db.key"));
        assertEquals("from-system", ConfigUtility.getProperty("shared.key"));
        assertEquals("a,b,c", ConfigUtility.getProperty("list.key"));
        assertEquals("dflt", ConfigUtility.getProperty("missing", "dflt"));

        ConfigUtility.addPropertyInMapConfiguration("runtime.key", "added");
        // A runtime addition does not override a key the file already sets.
        ConfigUtility.addPropertyInMapConfiguration("file.key", "ignored");
        assertEquals("added", ConfigUtility.getProperty("runtime.key"));
        assertEquals("from-file", ConfigUtility.getProperty("file.key"));
        assertTrue(ConfigUtility.hasProperty("db.key"));
        assertEquals("from-db", ConfigUtility.getAllProperties().get("db.key"));
        // A second initializeConfig returns the existing configuration instead of rebuilding it
        // from the new map.
        assertSame(configuration, ConfigUtility.initializeConfig(null, new HashMap<>()));
    }

    @Test
    void runtimeValuesWithCommasStayOneString() {
        // Runtime values with commas stay one string, added before or after initialization, just
        // as the file's list.key comes back as "a,b,c".
        ConfigUtility.addPropertyInMapConfiguration("runtime.list", "x,y");
        assertEquals("x,y", ConfigUtility.getProperty("runtime.list"));
        assertEquals("x,y", ConfigUtility.getProperty("runtime.early"));
    }

    @Test
    void numericGettersClampAndRejectText() {
        // Worked bounds: 500 is clamped to the maximum 100, -7 to the minimum 0, 500 stays inside
        // 0..1000, and -7 becomes the minimum 10. A missing key gives the default, but "abc"
        // throws ConversionException instead of falling back.
        assertEquals(100, ConfigUtility.getIntProperty("num", 1, 1, 100));
        assertEquals(0, ConfigUtility.getIntProperty("neg", 3, 0));
        assertEquals(500L, ConfigUtility.getLongProperty("num", 0L, 0L, 1000L));
        assertEquals(10L, ConfigUtility.getLongProperty("neg", 0L, 10L));
        assertEquals(7L, ConfigUtility.getLongProperty("missing", 7L));
        assertThrows(ConversionException.class, () -> ConfigUtility.getIntProperty("bad", 1));
    }

    @Test
    void serverConsolePropertiesPreferPrefixedSystemProperty() {
        // The SERVER_-prefixed system property wins over the plain one. blank.key's empty value
        // yields the given default when one is passed, and "" otherwise.
        assertEquals("prefixed", ConfigUtility.getServerConsoleProperty("console.key"));
        assertEquals("from-console", ConfigUtility.getServerConsoleProperty("file.only"));
        assertEquals("dflt", ConfigUtility.getServerConsoleProperty("blank.key", "dflt"));
        assertEquals("", ConfigUtility.getServerConsoleProperty("blank.key"));
        assertNull(ConfigUtility.getServerConsoleProperty("absent"));
    }

    @Test
    void deploymentConfigIsReadFromTheAdminFolder() {
        assertEquals("eu", MWProperties.getInstance().getDeploymentConfigProperty("region"));
        assertNull(MWProperties.getInstance().getDeploymentConfigProperty("other"));
        // A blank key is expected to give "" while an unknown key gives null. Loading a resource
        // that does not exist gives empty properties instead of an exception.
        assertEquals("", MWProperties.getInstance().getDeploymentConfigProperty(" "));
        assertNull(MWProperties.getInstance().getErrorMessage("NO_SUCH_CONSTANT"));
        assertTrue(PropertiesHelper.loadQuietlyFromResource(MWProperties.class, "/NoSuch.properties").isEmpty());
    }

    @Test
    void cacheTypeIsConfiguredOrDefault() {
        // "REDIS" comes from middleware.properties. With no configuration set, the default
        // "EHCACHE" is returned.
        assertEquals("REDIS", CacheProperty.CACHE_TYPE.getFromConfig());
        ConfigUtility.setMiddlewareConfiguration(null);
        try {
            assertEquals("EHCACHE", CacheProperty.CACHE_TYPE.getFromConfig());
        } finally {
            ConfigUtility.setMiddlewareConfiguration((CompositeConfiguration) configuration);
        }
    }

    @Test
    void configPropertyConvertsValidatesAndBounds() {
        // The trailing braces create anonymous subclasses of ConfigProperty, each with a key, a
        // value type and a default.
        ConfigProperty<Integer> num = new ConfigProperty<Integer>("num", Integer.class, 5) { };
        ConfigProperty<Integer> bad = new ConfigProperty<Integer>("bad", Integer.class, 5) { };
        ConfigProperty<Long> missing = new ConfigProperty<Long>("missing", Long.class, 9L) { };

        assertEquals(500, num.getFromConfig());
        // Unlike getIntProperty, an out-of-range value is not clamped: 500 outside 1..100 gives
        // the default 5, while a maximum of 500 is inclusive and returns 500.
        assertEquals(5, num.getFromConfig(1, 100));
        assertEquals(500, num.getFromConfig(1, 500));
        // Unparseable and missing values fall back to their defaults, and validateConfig reports
        // both as invalid.
        assertEquals(5, bad.getFromConfig());
        assertEquals(9L, missing.getFromConfig());
        assertTrue(num.validateConfig());
        assertFalse(bad.validateConfig());
        assertFalse(missing.validateConfig());
        // Name comparison ignores case.
        assertTrue(num.nameEquals("NUM"));

        // The test value overrides the configuration until it is cleared.
        num.setValueForUnitTest(7);
        assertEquals(7, num.getFromConfig());
        num.clearValueForUnitTest();
        assertEquals(500, num.getFromConfig());

        List<Integer> updates = new ArrayList<>();
        // A matching key is parsed and returned, and the consumer receives the same value. A map
        // without the key returns null and does not call the consumer.
        assertEquals(9, num.applyUpdateFromMap(Map.of("num", "9"), updates::add));
        assertNull(num.applyUpdateFromMap(Map.of("other", "1"), updates::add));
        assertEquals(List.of(9), updates);
    }
}
