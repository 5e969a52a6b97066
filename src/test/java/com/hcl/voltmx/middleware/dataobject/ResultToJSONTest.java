/*
 * Checks ResultToJSON output for typed params, nested records and datasets, number, currency and
 * date formats, response headers, collections, masking and repeated names. One middleware
 * configuration, built from the CONFIG map, is installed for the whole class, and tests switch
 * behaviour by changing keys in that map. Each result is parsed back with org.json so both values
 * and JSON types can be checked. The default locale is fixed to US so currency and grouping output
 * is predictable.
 */
package com.hcl.voltmx.middleware.dataobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.request.IResultRow;
import com.hcl.voltmx.middleware.utilities.ConfigUtility;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.MapConfiguration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInResponse;

class ResultToJSONTest {

    /**
     * MapConfiguration stores its properties in this map, so keys put here after setup are still
     * seen by the converter.
     */
    private static final Map<String, Object> CONFIG = new HashMap<>();

    @BeforeAll
    static void configure() {
        Locale.setDefault(Locale.US);
        MapConfiguration map = new MapConfiguration(CONFIG);
        // Turns off comma splitting so each key reads back as the single string stored.
        map.setDelimiterParsingDisabled(true);
        CompositeConfiguration configuration = new CompositeConfiguration();
        configuration.addConfiguration(map);
        ConfigUtility.setMiddlewareConfiguration(configuration);
        // Marks apiKey for masking in debug output. It is put after installation, which works
        // because the map is live.
        CONFIG.put("p.exclude", "apiKey");
    }

    @AfterEach
    void arraySupportOff() {
        // Turns array mode off again so every other test sees the default.
        CONFIG.remove("jsonArraySupport");
    }

    @AfterAll
    static void reset() {
        // Clears the global configuration so later test classes do not inherit it.
        ConfigUtility.setMiddlewareConfiguration(null);
    }

    @Test
    void convertsTypedParamsRecordsAndDatasets() {
        Result result = new Result();
        result.addOpstatusParam(0);
        result.addIntParam("count", 3);
        result.addParam("ratio", "2.5", "double");
        result.addParam("ok", "true", "boolean");
        result.addParam("name", "Ada");
        Record record = new Record();
        record.setId("profile");
        record.addParam("city", "Paris");
        Record inner = new Record();
        inner.setId("geo");
        inner.addParam("lat", "48.8", "double");
        record.addRecord(inner);
        Dataset tags = new Dataset("tags");
        Record tag = new Record();
        tag.addParam("t", "x");
        tags.addRecord(tag);
        record.addDataset(tags);
        result.addRecord(record);
        Dataset rows = new Dataset("rows");
        rows.addRecord(new Record());
        result.addDataset(rows);

        JSONObject json = new JSONObject(ResultToJSON.convert(result));

        // Typed params come out as JSON numbers and booleans, not as strings.
        assertEquals(0, json.get("opstatus"));
        assertEquals(3, json.get("count"));
        assertEquals(2.5, json.getDouble("ratio"));
        assertEquals(true, json.get("ok"));
        assertEquals("Ada", json.get("name"));
        JSONObject profile = json.getJSONObject("profile");
        assertEquals("Paris", profile.get("city"));
        assertEquals(48.8, profile.getJSONObject("geo").getDouble("lat"));
        assertEquals("x", profile.getJSONArray("tags").getJSONObject(0).get("t"));
        assertEquals(1, json.getJSONArray("rows").length());
        // The ResultToJSON in the convertions package must give identical text for the same
        // Result.
        assertEquals(json.toString(), new JSONObject(
                com.hcl.voltmx.middleware.convertions.ResultToJSON.convert(result)).toString());
    }

    @Test
    void numberCurrencyAndDateFormats() {
        Result result = new Result();
        result.addParam(new Param("price", "1234.5", "number", "Currency", ""));
        result.addParam(new Param("total", "1234.5", "number", "Number", ""));
        result.addParam(new Param("exact", "12.25", "number"));
        result.addParam(new Param("notnum", "abc", "number"));
        result.addParam(new Param("plainCurrency", "7", "string", "Currency", ""));
        // The format holds two patterns joined by ~: the value is parsed with the first and
        // written with the second, which gives 06/05/2024.
        result.addParam(new Param("day", "2024-05-06", "string", "Date", "yyyy-MM-dd~dd/MM/yyyy"));
        result.addParam(new Param("badDay", "tomorrow", "string", "Date", "yyyy-MM-dd"));
        Param when = new Param("when", "", "string", "", "yyyy");
        when.setObjectValue(new Date(1_000_000_000_000L));
        result.addParam(when);

        JSONObject json = new JSONObject(ResultToJSON.convert(result));

        // Under the US locale, Currency turns 1234.5 into $1,234.50, while Number only adds
        // grouping.
        assertEquals("$1,234.50", json.get("price"));
        assertEquals("1,234.5", json.get("total"));
        assertEquals(12.25, json.getBigDecimal("exact").doubleValue());
        // A value that does not parse as a number is written unchanged, as is the unparseable date
        // further down.
        assertEquals("abc", json.get("notnum"));
        assertEquals("$7.00", json.get("plainCurrency"));
        assertEquals("06/05/2024", json.get("day"));
        assertEquals("tomorrow", json.get("badDay"));
        // 1_000_000_000_000 ms falls in 2001 in every time zone, so the yyyy pattern gives 2001.
        assertEquals("2001", json.get("when"));
    }

    @Test
    void responseHeadersCarryOpstatusAndSingleLineMessage() {
        Result result = new Result();
        result.addOpstatusParam(8009);
        result.addErrMsgParam("backend\r\nfailed");
        StandInResponse response = new StandInResponse();

        JSONObject json = new JSONObject(ResultToJSON.convert(result, response));

        assertEquals("8009", response.getHeaders().get("X-Voltmx-Service-Opstatus"));
        // The header copy of the error message has CR and LF removed, while the body keeps them.
        assertEquals("backendfailed", response.getHeaders().get("X-Voltmx-Service-Message"));
        assertEquals("backend\r\nfailed", json.get("errmsg"));
        assertEquals(8009, json.get("opstatus"));
    }

    @Test
    void badIntValueThrows() {
        Result result = new Result();
        result.addIntParam("n", "x");
        // addIntParam accepts the text "x", and the NumberFormatException only appears during
        // conversion.
        assertThrows(NumberFormatException.class, () -> ResultToJSON.convert(result));
    }

    @Test
    void collectionParams() {
        Result result = new Result();
        Param numbers = new Param("numbers", "", "collection");
        numbers.setObjectValue(new Integer[] {1, 2});
        result.addParam(numbers);
        result.addParam(new Param("single", "a", "collection"));

        JSONObject json = new JSONObject(ResultToJSON.convert(result));

        assertEquals("[1,2]", json.getJSONArray("numbers").toString());
        // A plain value on a collection-typed param is wrapped as a one-element array.
        assertEquals("[\"a\"]", json.getJSONArray("single").toString());
    }

    @Test
    void debugConvertMasksExcludedKeys() {
        Result result = new Result();
        result.addParam("apiKey", "k-123");
        result.addParam("password", "pw");
        result.addParam("user", "ada");
        result.addParam("Pwd", null);

        JSONObject masked = new JSONObject(ResultToJSON.debugConvert(result));
        JSONObject plain = new JSONObject(ResultToJSON.convert(result));

        assertEquals("****", masked.get("apiKey"));
        assertEquals("****", masked.get("password"));
        // Besides the configured apiKey, password and Pwd are also masked, Pwd even with a null
        // value. Plain convert leaves every value visible.
        assertEquals("****", masked.get("Pwd"));
        assertEquals("ada", masked.get("user"));
        assertEquals("k-123", plain.get("apiKey"));
    }

    @Test
    void jsonArraySupportAccumulatesRepeatedNames() {
        Result result = new Result();
        result.addOpstatusParam(0);
        result.addOpstatusParam(1);
        result.addParam("tag", "a");
        result.addParam("tag", "b");
        Record record = new Record();
        record.setId("r");
        record.addDataset(new Dataset("ds"));
        result.addRecord(record);

        JSONObject off = new JSONObject(ResultToJSON.convert(result));
        // With array mode off, a repeated name keeps its last value, and an empty dataset is
        // written as [].
        assertEquals("b", off.get("tag"));
        assertEquals("[]", off.getJSONObject("r").getJSONArray("ds").toString());

        CONFIG.put("jsonArraySupport", "true");
        JSONObject on = new JSONObject(ResultToJSON.convert(result));
        assertEquals("[\"a\",\"b\"]", on.getJSONArray("tag").toString());
        // In array mode, repeated params collect into an array, but opstatus stays a single value,
        // the last one added. The empty dataset is then nested as [[]].
        assertEquals(1, on.get("opstatus"));
        assertEquals("[[]]", on.getJSONObject("r").getJSONArray("ds").toString());
    }

    @Test
    void resultRowWritesItsRecordsAsJson() {
        JsonElement rows = JsonParser.parseString("[{\"a\":1},{\"a\":2}]");
        class RowResult extends Result implements IResultRow {
            @Override
            public JsonElement getJsonElement() {
                return rows;
            }
        }

        // A Result that also implements IResultRow has its JsonElement written under records as a
        // real array, not as quoted text.
        JSONObject json = new JSONObject(ResultToJSON.convert(new RowResult()));

        JSONArray records = json.getJSONArray("records");
        assertEquals(2, records.getJSONObject(1).get("a"));
        assertFalse(json.get("records") instanceof String);
    }
}
