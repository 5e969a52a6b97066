/*
 * Stores header name/value pairs in a map, one value per name. The no-argument constructor uses a
 * TreeMap with case-insensitive ordering, so lookups, replacement and removal ignore case; a
 * caller-supplied map keeps its own key rules.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Headers {
    private final Map<String, String> customHeaders;

    public Headers() {
        // Example: after adding "Content-Type", getHeader("content-type") returns that value, and
        // adding "CONTENT-TYPE" replaces it.
        this(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
    }
    
    public Headers(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }

    public void addHeader(String key, String value) {
        this.customHeaders.put(key, value);
    }

    public String getHeader(String key) {
        return this.customHeaders.get(key);
    }

    public Set<String> getHeaderKeys() {
        return this.customHeaders.keySet();
    }

    public String remove(String name) {
        return this.customHeaders.remove(name);
    }
}
