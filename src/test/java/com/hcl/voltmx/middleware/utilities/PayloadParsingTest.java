/*
 * Drives the request payload handler with mock POST requests of each content type and checks the
 * InputData it builds from JSON bodies, URL-encoded forms, multipart uploads and query strings.
 * Uploaded files go under a temporary directory, which is set as the upload directory in the
 * shared middleware configuration before all tests and cleared after them. The last test checks
 * that the handler parses a request once, keeps that result and lets its JSON payload be replaced.
 */
package com.hcl.voltmx.middleware.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.processor.impl.InputData;
import com.hcl.voltmx.middleware.api.processor.impl.RequestPayload;
import com.hcl.voltmx.middleware.api.processor.impl.RequestPayloadHandlerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.MapConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

class PayloadParsingTest {

    @TempDir
    static Path uploads;

    @BeforeAll
    static void uploadDir() {
        Map<String, Object> config = new HashMap<>();
        config.put(MVLHandler.FILE_UPLOAD_DIR_PROP, uploads.toString());
        CompositeConfiguration configuration = new CompositeConfiguration();
        configuration.addConfiguration(new MapConfiguration(config));
        ConfigUtility.setMiddlewareConfiguration(configuration);
    }

    @AfterAll
    static void reset() {
        ConfigUtility.setMiddlewareConfiguration(null);
    }

    /**
     * Each call builds a new request and handler with its own empty RequestPayload, so no parse
     * state carries over between tests. The body is sent as UTF-8 bytes.
     */
    private static RequestPayloadHandlerImpl handler(String contentType, String body) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/services/data/v1/Orders/objects/Order");
        request.setContentType(contentType);
        request.setContent(body.getBytes(StandardCharsets.UTF_8));
        return new RequestPayloadHandlerImpl(request, new RequestPayload());
    }

    @Test
    void jsonBodiesBecomeJsondata() {
        assertEquals(JsonParser.parseString("{\"name\":\"Ada\"}"),
                handler("application/json", "{\"name\":\"Ada\"}").getPayloadAsJson());
        assertEquals(JsonParser.parseString("[1,2]"), handler("application/json", "[1,2]").getPayloadAsJson());
        // An empty JSON body is expected to give no payload units and a null JSON payload instead
        // of a parse failure.
        InputData empty = handler("application/json", "").getInputPayload();
        assertTrue(empty.getPayloadUnitKeys().isEmpty());
        assertNull(empty.getPayloadAsJson());
    }

    @Test
    void formBodyGivesJsondataQueryparamsAndDecodedFields() {
        // The jsondata and queryparams fields carry percent-encoded JSON. "Ada+L%26co" decodes to
        // "Ada L&co", with "+" as a space. "blank=" has an empty value and "=v" has an empty name.
        InputData input = handler("application/x-www-form-urlencoded",
                "jsondata=%7B%22a%22%3A1%7D&queryparams=%7B%22q%22%3A%22x%22%7D&name=Ada+L%26co&blank=&=v").getInputPayload();

        assertEquals(JsonParser.parseString("{\"a\":1}"), input.getPayloadAsJson());
        assertEquals(JsonParser.parseString("{\"q\":\"x\"}"), input.<JsonElement>getTypedPayload("queryparams"));
        assertEquals("Ada L&co", input.getTypedPayload("name"));
        // Five pairs are sent but three units are expected, so the pair with an empty value and
        // the pair with an empty name must be dropped.
        assertEquals(3, input.getPayloadUnitKeys().size());
    }

    @Test
    void queryStringIsDecodedAndBlankPairsDropped() {
        // "empty=", "=v" and "novalue", which has no "=", are all expected to be dropped, and %20
        // decodes to a space.
        assertEquals(Map.of("a", "1", "b", "x y"),
                MiddlewarePayloadParsingUtil.parseQueryParams("a=1&b=x%20y&empty=&=v&novalue"));
        // A null query string is expected to give an empty map, not null.
        assertTrue(MiddlewarePayloadParsingUtil.parseQueryParams(null).isEmpty());
    }

    @Test
    void multipartGivesFileStringAndJsonUnitsAndSkipsExcludedFiles() throws Exception {
        // Four CRLF-separated parts with boundary XYZ: a text file, a shell script file, a plain
        // field and a jsondata field, ending with the closing "--XYZ--" line.
        String body = String.join("\r\n",
                "--XYZ", "Content-Disposition: form-data; name=\"report\"; filename=\"report.txt\"",
                "Content-Type: text/plain", "", "hello file",
                "--XYZ", "Content-Disposition: form-data; name=\"script\"; filename=\"run.sh\"",
                "Content-Type: text/plain", "", "rm -rf /",
                "--XYZ", "Content-Disposition: form-data; name=\"note\"", "", "a note",
                "--XYZ", "Content-Disposition: form-data; name=\"jsondata\"", "", "{\"id\":5}",
                "--XYZ--", "");
        InputData input = handler("multipart/form-data; boundary=XYZ", body).getInputPayload();

        File report = input.getTypedPayload("report");
        assertEquals("hello file", Files.readString(report.toPath()));
        assertEquals(uploads.toFile(), report.getParentFile().getParentFile());
        assertEquals("report.txt", report.getName());
        assertTrue(input.getPayloadUnitKeys().contains("script"));
        assertNull(input.getTypedPayload("script"));
        assertFalse(Files.walk(uploads).anyMatch(path -> path.endsWith("run.sh")));
        assertEquals("a note", input.getTypedPayload("note"));
        assertEquals(JsonParser.parseString("{\"id\":5}"), input.getPayloadAsJson());

        File other = handler("multipart/form-data; boundary=XYZ", body.replace("hello file", "other file"))
                .getInputPayload().getTypedPayload("report");
        assertEquals("other file", Files.readString(other.toPath()));
        assertEquals("hello file", Files.readString(report.toPath()));
    }

    @Test
    void payloadIsParsedOnceThenStoredAndCanBeReplaced() {
        RequestPayloadHandlerImpl handler = handler("application/json", "{\"n\":1}");
        InputData first = handler.getInputPayload();

        // The other parser passed here is not used; the already-parsed InputData comes back, so a
        // request is parsed only once.
        assertSame(first, handler.processInputPayload(request -> new InputData()));
        assertSame(first, handler.getInputPayload());

        handler.updatePayloadAsJson(JsonParser.parseString("{\"n\":2}"));
        assertEquals(JsonParser.parseString("{\"n\":2}"), handler.getPayloadAsJson());
        assertEquals(1, handler.getInputPayload().getPayloadUnitKeys().size());
    }
}
