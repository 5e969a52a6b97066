/*
 * Tests custom metrics data sets, the collections that hold them, and MetricsBean.
 * VoltmxCustomMetrics and KonyCustomMetrics expose one shared list, so data sets added through
 * either are seen by both. Each data set turns its typed values into JSON. The default time zone
 * is set to UTC first, so dates built from epoch milliseconds format the same on every machine.
 */
package com.hcl.voltmx.middleware.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.exceptions.MetricsException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MetricsTest {

    @BeforeAll
    static void utc() {
        // This changes the zone for the whole JVM. The expected 2001-09-09 for 1_000_000_000_000
        // ms assumes UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    void dataSetsThroughBothWrappersGiveTheirJson() throws Exception {
        VoltmxCustomMetricsDataSet dataSet = new VoltmxCustomMetricsDataSet();
        dataSet.setMetricsString("name", "orders");
        dataSet.setMetricsBoolean("ok", true);
        dataSet.setMetricsLong("count", 42L);
        dataSet.setMetricsDouble("ratio", 0.5);
        // A date written without leading zeros is stored padded, as 2024-05-06.
        dataSet.setMetricsDate("day", "2024-5-6");
        dataSet.setMetricsDate("when", new Date(1_000_000_000_000L));
        // The string "[1,2]" is emitted as a JSON array of two elements, not as text.
        dataSet.setMetricsString("ids", "[1,2]");
        VoltmxCustomMetrics metrics = new VoltmxCustomMetrics();
        metrics.addCustomMetrics(dataSet);
        // A null list adds nothing, which the count of 2 asserted later confirms.
        metrics.addCustomMetrics((List<VoltmxCustomMetricsDataSet>) null);

        JSONObject json = new JSONArray(metrics.getCustomMetricsJSON()).getJSONObject(0);
        assertEquals("orders", json.get("name"));
        assertEquals(true, json.get("ok"));
        assertEquals(42, json.get("count"));
        assertEquals(0.5, json.getDouble("ratio"));
        assertEquals("2024-05-06", json.get("day"));
        assertEquals("2001-09-09", json.get("when"));
        assertEquals(2, json.getJSONArray("ids").length());

        KonyCustomMetrics older = metrics.getKonyCustomMetrics();
        // The older wrapper holds the data set's proxy object, not a separate copy.
        assertSame(dataSet.getProxy(), older.getCustomMetrics().get(0));
        KonyCustomMetricsDataSet second = new KonyCustomMetricsDataSet();
        second.setMetricsLong("n", 1);
        older.addCustomMetrics(Arrays.asList(second));
        // The set added through the older wrapper appears in the newer one, and its long value
        // reads back as Long.
        assertEquals(2, metrics.getCustomMetrics().size());
        assertEquals(1L, metrics.getCustomMetrics().get(1).get("n"));
        // remove reports whether the key was present, so the second call gives false.
        assertTrue(second.remove("n"));
        assertFalse(second.remove("n"));

        assertTrue(metrics.clearCustomMetrics());
        // After clearing, the JSON method returns null rather than an empty array.
        assertNull(metrics.getCustomMetricsJSON());
    }

    @Test
    void stringsWithQuotesStayValidJson() throws Exception {
        KonyCustomMetricsDataSet plain = new KonyCustomMetricsDataSet();
        plain.setMetricsString("item", "bread");
        KonyCustomMetricsDataSet quoted = new KonyCustomMetricsDataSet();
        quoted.setMetricsString("item", "12\" pizza");
        quoted.setMetricsLong("qty", -3);
        KonyCustomMetrics metrics = new KonyCustomMetrics();
        metrics.addCustomMetrics(plain);
        metrics.addCustomMetrics(quoted);

        JSONArray array = metrics.getCustomMetricsJSONArray();
        assertEquals(2, array.length());
        // The quote inside the value must be escaped so the array still parses.
        assertEquals("12\" pizza", array.getJSONObject(1).get("item"));
        assertEquals(-3, array.getJSONObject(1).get("qty"));
    }

    @Test
    void nullAndBlankValuesRaiseMetricsExceptions() {
        KonyCustomMetricsDataSet dataSet = new KonyCustomMetricsDataSet();

        MetricsException nullValue = assertThrows(MetricsException.class, () -> dataSet.setMetricsString("k", null));
        assertEquals(Opstatus.METRICS_VALUE_NULL.getCode(), nullValue.getOpstatusCode());
        assertTrue(nullValue.getMessage().contains("k"));
        // Blank and null dates share one code, while a date in the wrong layout gets a parse code.
        assertEquals(Opstatus.METRICS_DATE_NULL.getCode(),
                assertThrows(MetricsException.class, () -> dataSet.setMetricsDate("d", " ")).getOpstatusCode());
        assertEquals(Opstatus.METRICS_DATE_NULL.getCode(),
                assertThrows(MetricsException.class, () -> dataSet.setMetricsDate("d", (Date) null)).getOpstatusCode());
        assertEquals(Opstatus.METRICS_DATEPARSE_ERROR.getCode(),
                assertThrows(MetricsException.class, () -> dataSet.setMetricsDate("d", "06/05/2024")).getOpstatusCode());
        // Text that is no timestamp fails with METRICS_TS_ERROR, and a value not matching an
        // explicit pattern fails with METRICS_TSPARSE_ERROR.
        assertEquals(Opstatus.METRICS_TS_ERROR.getCode(),
                assertThrows(MetricsException.class, () -> dataSet.setMetricsTimestamp("t", "yesterday")).getOpstatusCode());
        assertEquals(Opstatus.METRICS_TSPARSE_ERROR.getCode(),
                assertThrows(MetricsException.class, () -> dataSet.setMetricsTimestamp("t", "x", "yyyy")).getOpstatusCode());
        // No failed setter leaves an entry behind.
        assertEquals(0, dataSet.size());
    }

    @ParameterizedTest
    @CsvSource({
        "2024-05-06 15:20:30,       2024-05-06 15:20:30",
        "2024-05-06 15:20:30GMT,    2024-05-06 15:20:30UTC",
        "2024-05-06 15:20:30+05:30, 2024-05-06 09:50:30Z",
        "2024-05-06 15:20:30-05:30, 2024-05-06 20:50:30Z",
    })
    void inferredTimestampFormsKeepDateTimeAndZone(String input, String stored) throws Exception {
        VoltmxCustomMetricsDataSet dataSet = new VoltmxCustomMetricsDataSet();
        // An offset shifts the time to UTC with a Z suffix: 15:20:30 at +05:30 becomes 09:50:30Z,
        // and at -05:30 it becomes 20:50:30Z. A GMT suffix is stored as UTC, and no zone keeps the
        // time as given.
        dataSet.setMetricsTimestamp("t", input);
        assertEquals(stored, dataSet.get("t"));
    }

    @Test
    void metricsBeanIncrementsAndKeepsFirstParam() {
        MetricsBean bean = new MetricsBean();
        bean.incrementParamValue("calls", 2);
        bean.incrementParamValue("calls", 3);
        bean.addParam("first", "a");
        bean.addParam("first", "b");
        bean.addParam("none", null);

        // Increments of 2 and 3 add up to 5, and an unknown name reads as 0.
        assertEquals(5L, bean.getParamValueAsLong("calls"));
        assertEquals(0L, bean.getParamValueAsLong("missing"));
        // A second addParam with the same name is ignored and keeps "a", and a null value is not
        // stored.
        assertEquals("a", bean.getParamAsString("first"));
        assertFalse(bean.getParamMap().containsKey("none"));
        JSONObject dest = new JSONObject();
        bean.copyParam("first", dest);
        // copyParam writes the given default when the bean lacks the name.
        bean.copyParam("missing", dest, "dflt");
        assertEquals("a", dest.get("first"));
        assertEquals("dflt", dest.get("missing"));
        // clone shares the same param map, so a change through either bean shows in both.
        assertSame(bean.getParamMap(), bean.clone().getParamMap());
    }
}
