/*
 * Builds Result, Record, Dataset and Param trees and reads them back through the lookup, removal,
 * copy and JSON-append methods. Each test starts from a new Result, so no state passes between
 * tests. The asserts fix the edge behaviour callers rely on: values read as strings, null for
 * absent children, last-added wins for duplicate names, deep copies, and unusable JSON ignored
 * without error.
 */
package com.hcl.voltmx.middleware.dataobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DataModelTest {

    @Test
    void buildAndQueryResult() {
        Result result = new Result();
        // The int opstatus reads back as the string "0", and qty 2 below reads back as "2".
        result.addOpstatusParam(0);
        result.addStringParam("name", "Ada");
        Record address = new Record();
        address.setId("address");
        address.addParam("city", "London");
        result.addRecord(address);
        Dataset items = new Dataset("items");
        Record item = new Record();
        item.addIntParam("qty", 2);
        items.addRecord(item);
        result.addDataset(items);

        assertEquals("0", result.getOpstatusParamValue());
        assertEquals("string", result.getParamByName("name").getType());
        assertEquals("London", result.getRecordById("address").getParamValueByName("city"));
        assertEquals("2", result.getDatasetById("items").getRecord(0).getParamValueByName("qty"));
        // Index 1 is past the only record, and the call gives null rather than throwing.
        assertNull(result.getDatasetById("items").getRecord(1));
        assertTrue(result.removeRecordById("address"));
        assertFalse(result.removeRecordById("address"));
        assertTrue(result.getAllRecords().isEmpty());
        // The returned param list is read-only, so changes must go through the add and remove
        // methods.
        assertThrows(UnsupportedOperationException.class, () -> result.getAllParams().clear());
    }

    @Test
    void duplicatesStayInListAndLookupFindsTheRemainingOneAfterRemoval() {
        Result result = new Result();
        result.addParam("a", "first");
        result.addParam("a", "second");

        assertEquals(2, result.getAllParams().size());
        // With two params named "a", lookup by name returns the one added last.
        assertEquals("second", result.getParamValueByName("a"));

        // Removal by name drops the earlier "first" entry, so "second" still answers the lookup
        // afterwards.
        assertTrue(result.removeParamByName("a"));
        assertEquals(1, result.getAllParams().size());
        assertEquals("second", result.getParamValueByName("a"));

        Record record = new Record();
        Param p = new Param("b", "1");
        record.addParam(p);
        record.addParam("b", "2");
        // Removing by instance targets exactly p and leaves the other "b" with value "2". A second
        // attempt finds nothing and returns false.
        assertTrue(record.removeParam(p));
        assertEquals("2", record.getParam("b").getValue());
        assertFalse(record.removeParam(p));
    }

    @Test
    void copySharesNoChildren() {
        Result result = new Result();
        result.addParam("p", "v");
        Record record = new Record();
        record.setId("r");
        Record inner = new Record();
        inner.setId("inner");
        inner.addParam("x", "1");
        record.addRecord(inner);
        result.addRecord(record);
        Dataset dataset = new Dataset("d");
        dataset.addRecord(new Record());
        result.addDataset(dataset);

        // Each change below is made on the copy. The asserts that follow show the source keeps its
        // param value, its inner record and its dataset size, so every level is duplicated rather
        // than shared.
        Result copy = result.getCopy();
        copy.getParamByName("p").setValue("changed");
        copy.getRecordById("r").getRecordById("inner").addParam("y", "2");
        copy.getDatasetById("d").addRecord(new Record());

        assertEquals("v", result.getParamValueByName("p"));
        assertNull(result.getRecordById("r").getRecordById("inner").getParamByName("y"));
        assertEquals(1, result.getDatasetById("d").getAllRecords().size());
        assertNotSame(result.getRecordById("r"), copy.getRecordById("r"));
        assertEquals("1", copy.getRecordById("r").getRecordById("inner").getParamValueByName("x"));
    }

    @Test
    void appendJsonAddsAndBadJsonLeavesResultUnchanged() {
        Result result = new Result();
        result.addParam("a", "1");

        // A truncated object and a top-level array are both ignored, so only param "a" remains.
        result.appendJson("{\"a\":");
        result.appendJson("[1,2]");
        assertEquals(1, result.getAllParams().size());

        // A boolean becomes a typed param, a nested object becomes a record and an array of
        // objects becomes a dataset.
        result.appendJson("{\"b\":true,\"rec\":{\"c\":\"x\"},\"rows\":[{\"d\":1}]}");
        assertEquals("boolean", result.getParamByName("b").getType());
        assertEquals("x", result.getRecordById("rec").getParamValueByName("c"));
        assertEquals(1, result.getDatasetById("rows").getAllRecords().size());
    }

    @Test
    @SuppressWarnings("deprecation")
    void deprecatedListFormsReplaceContentAndKeepLookups() {
        Result result = new Result();
        result.addParam("old", "x");
        // The deprecated setter replaces all existing params, so "old" is gone. The returned list
        // is live: adding n3 to it makes n3 visible to name lookup.
        result.setParamList(new ArrayList<>(Arrays.asList(new Param("n1", "1"), new Param("n2", "2"))));

        assertNull(result.findParam("old"));
        assertEquals("2", result.findParam("n2").getValue());
        result.getParamList().add(new Param("n3", "3"));
        assertEquals("3", result.getParamValueByName("n3"));

        Record record = new Record();
        Record child = new Record();
        child.setID("child");
        record.setRecords(new ArrayList<>(Arrays.asList(child)));
        assertSame(child, record.getRecordById("child"));
        // Passing null to the deprecated setter throws NullPointerException rather than clearing
        // the params.
        assertThrows(NullPointerException.class, () -> record.setParams(null));

        Dataset dataset = new Dataset();
        Record ordered = new Record();
        ordered.setOrder(5);
        // A record placed with setRecord is found by its order number, and an unused order gives
        // null.
        dataset.setRecord(ordered);
        assertSame(ordered, dataset.getRecordOrder(5));
        assertNull(dataset.getRecordOrder(6));
    }
}
