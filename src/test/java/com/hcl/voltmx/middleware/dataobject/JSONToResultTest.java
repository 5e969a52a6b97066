/*
 * Checks how JSONToResult maps JSON text onto a Result, and for numbers how ResultToJSON writes
 * the values back. Scalars become typed params, objects become records, arrays of objects become
 * datasets and arrays of scalars become collection params that hold typed arrays.
 */
package com.hcl.voltmx.middleware.dataobject;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class JSONToResultTest {

    @Test
    void convertsPrimitivesArraysAndObjects() {
        Result result = JSONToResult.convert("{\"n\":3,\"d\":2.5,\"b\":true,\"s\":\"x\",\"none\":null,"
                + "\"rec\":{\"k\":\"v\",\"inner\":{\"z\":1}},\"list\":[{\"a\":1},{\"a\":2}],\"empty\":[]}");

        assertEquals("int", result.getParamByName("n").getType());
        assertEquals("double", result.getParamByName("d").getType());
        assertEquals("boolean", result.getParamByName("b").getType());
        assertEquals("string", result.getParamByName("s").getType());
        // A JSON null produces no param at all.
        assertFalse(result.hasParamByName("none"));
        assertEquals("v", result.getRecordById("rec").getParamValueByName("k"));
        assertEquals("1", result.getRecordById("rec").getRecordById("inner").getParamValueByName("z"));
        assertEquals(2, result.getDatasetById("list").getAllRecords().size());
        assertEquals("2", result.getDatasetById("list").getRecord(1).getParamValueByName("a"));
        // An empty array still yields a dataset with no records, not a collection.
        assertEquals(0, result.getDatasetById("empty").getAllRecords().size());
        // Only an object may be the top level, and an array raises IllegalStateException.
        assertThrows(IllegalStateException.class, () -> JSONToResult.convert("[1]"));
    }

    @Test
    void arraysOfPrimitivesBecomeTypedCollections() {
        Result result = JSONToResult.convert("{\"i\":[1,2],\"b\":[true,false],\"s\":[\"a\",\"b\"],\"d\":[1.5]}");

        assertEquals(Param.COLLECTION_CONST, result.getParamByName("i").getType());
        // The collection's object value is an array whose element type follows the JSON values,
        // Integer here.
        assertArrayEquals(new Integer[] {1, 2}, (Object[]) result.getParamByName("i").getObjectValue());
        assertArrayEquals(new Boolean[] {true, false}, (Object[]) result.getParamByName("b").getObjectValue());
        assertArrayEquals(new String[] {"a", "b"}, (Object[]) result.getParamByName("s").getObjectValue());
        assertArrayEquals(new Double[] {1.5}, (Object[]) result.getParamByName("d").getObjectValue());
    }

    @Test
    void wholeNumberWrittenWithFractionKeepsAMatchingType() {
        Result result = JSONToResult.convert("{\"amount\":100.0,\"big\":3000000000,\"exp\":1e2,\"neg\":-4}");

        // 100.0 keeps type double even though it is whole, so the round trip below returns 100.0
        // and not 100.
        assertEquals("double", result.getParamByName("amount").getType());
        assertEquals("int", result.getParamByName("neg").getType());
        JSONObject json = new JSONObject(ResultToJSON.convert(result));
        assertEquals(100.0, json.getDouble("amount"));
        // 3000000000 is above the int maximum of 2147483647, yet it must come back as the same
        // number. The value written as 1e2 likewise returns 100.0.
        assertEquals(3000000000.0, json.getDouble("big"));
        assertEquals(100.0, json.getDouble("exp"));
        assertEquals(-4, json.get("neg"));
    }

    @Test
    void collectionOfMixedNumbersKeepsEveryValue() {
        Result result = JSONToResult.convert("{\"prices\":[10,12.5,7.75]}");

        // Mixing 10 with 12.5 and 7.75 widens all three to Double, so the fractions survive
        // instead of being cut to integers.
        assertArrayEquals(new Double[] {10.0, 12.5, 7.75}, (Object[]) result.getParamByName("prices").getObjectValue());
        JSONObject json = new JSONObject(ResultToJSON.convert(result));
        assertEquals(12.5, json.getJSONArray("prices").getDouble(1));
        assertEquals(7.75, json.getJSONArray("prices").getDouble(2));
    }
}
