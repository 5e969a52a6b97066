/*
 * Checks the masking, XML-escaping and URL-encoding helpers against one middleware configuration,
 * which is installed before all tests and cleared after them. That configuration names extra keys
 * and response elements to mask and characters to leave unescaped. The tests assert both these
 * configured values and built-in defaults such as "password".
 */
package com.hcl.voltmx.middleware.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.dataobject.Param;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.MapConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MaskingTest {

    @BeforeAll
    static void configure() {
        Map<String, Object> config = new HashMap<>();
        // Lists "apiKey" and "<secret>"; the tests expect "apiKey" in the key list and "secret",
        // without its angle brackets, in the response element mask list.
        config.put("p.exclude", "apiKey,<secret>");
        config.put("dontEscapeXMLSpecialChars", "',\"");
        MapConfiguration map = new MapConfiguration(config);
        // Without this, Commons Configuration splits comma-separated strings into lists, so each
        // value here is kept as one string.
        map.setDelimiterParsingDisabled(true);
        CompositeConfiguration configuration = new CompositeConfiguration();
        configuration.addConfiguration(map);
        ConfigUtility.setMiddlewareConfiguration(configuration);
    }

    @AfterAll
    static void reset() {
        // Clears the shared static configuration so other test classes do not run with these
        // settings.
        ConfigUtility.setMiddlewareConfiguration(null);
    }

    @Test
    void masksConfiguredKeysAndDefaults() {
        assertTrue(MaskUtils.getKeyList().contains("apiKey"));
        assertTrue(MaskUtils.getKeyList().contains("password"));
        assertTrue(MaskUtils.getResponseElementMaskList().contains("secret"));
        assertEquals("****", MaskUtils.maskParamValue("apiKey", "k"));
        assertEquals("v", MaskUtils.maskParamValue("user", "v"));
        // Each argument is expected to be masked on its own, and the results joined by a comma.
        assertEquals("****,****", MaskUtils.maskString("a", "b"));

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("cookie", "s=1");
        headers.put("Cookie", "s=2");
        headers.put("Accept", "json");
        // Both "cookie" and "Cookie" are expected masked, so the cookie header match ignores case.
        // The output is one "name: value" line per entry in map order, which is why a
        // LinkedHashMap is used.
        assertEquals("cookie: ****\nCookie: ****\nAccept: json\n", MaskUtils.getMaskedStringFromHeaders(headers));
        // A null header map is expected to give an empty string, not null.
        assertEquals("", MaskUtils.getMaskedStringFromHeaders(null));
    }

    @Test
    void masksXmlElementsWithAndWithoutNamespacePrefix() {
        assertEquals("<a><secret>****</secret><x:secret>****</x:secret></a>",
                MaskUtils.maskResponse("<a><secret>abc</secret><x:secret>def</x:secret></a>"));
        // A prefixed element whose local name is not "secret" is kept as is.
        assertEquals("<b:c>keep</b:c><secret>****</secret>",
                MaskUtils.maskResponse("<b:c>keep</b:c><secret>s</secret>"));
    }

    @Test
    void escapesXmlExceptConfiguredCharacters() {
        assertEquals("&lt;a href='x' t=\"y\"&gt;&amp;", XmlUtils.escapeXmlResponse("<a href='x' t=\"y\">&"));
        // Whitespace-only input is expected back unchanged rather than trimmed.
        assertEquals("  ", XmlUtils.escapeXmlResponse("  "));
        assertEquals("a&lt;b", new Param("p", "a<b").getEscapeXMLValue());
        // A null value is expected to stay null rather than become an empty string.
        assertNull(new Param("p", null).getEscapeXMLValue());
    }

    @Test
    void encodesAndDecodesRoundTrip() {
        String text = "a b&c=d/é";
        String encoded = EncodeUtils.encode(text);
        // Space becomes "+", "&" becomes %26, "=" becomes %3D and "/" becomes %2F, and "é" becomes
        // its two UTF-8 bytes %C3%A9.
        assertEquals("a+b%26c%3Dd%2F%C3%A9", encoded);
        assertEquals(text, EncodeUtils.decode(encoded));
        // A percent sign followed by non-hex characters is a malformed escape and must throw.
        assertThrows(IllegalArgumentException.class, () -> EncodeUtils.decode("%zz"));
        assertEquals("ISO-8859-1", EncodeUtils.getEncodingOrDefault("ISO-8859-1"));
        assertEquals("UTF-8", EncodeUtils.getEncodingOrDefault("no-such-charset"));
        assertEquals("UTF-8", EncodeUtils.getEncodingOrDefault(5));
    }
}
