/*
 * String-keyed bag of request attributes in a HashMap; a repeated put replaces the earlier value.
 */
package com.hcl.voltmx.middleware.api;

import java.util.HashMap;
import java.util.Map;

public class RequestAttributesHolder
{

    private Map<String, Object> attribMap = new HashMap<>();

    public Map<String, Object> getAttribMap() {
        return attribMap;
    }

    void setAttribMap(Map<String, Object> attribMap) {
        this.attribMap = attribMap;
    }

    public void put(String key, Object value) {
        attribMap.put(key, value);
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) attribMap.get(key);
    }
}
