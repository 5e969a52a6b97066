/*
 * Reads and writes query parameters directly in the map supplied at construction, so additions are
 * visible to every holder of that map. Each name holds one value, and adding an existing name
 * replaces it. getParameterNames returns the map's key set view.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.QueryParamsHandler;

import java.util.Map;
import java.util.Set;

public class QueryParamsHandlerImpl implements QueryParamsHandler {
    private final Map<String, String> queryParamMap;

    public QueryParamsHandlerImpl(Map<String, String> queryParamMap) {
        this.queryParamMap = queryParamMap;
    }

    @Override
    public String getParameter(String name) {
        return queryParamMap.get(name);
    }

    @Override
    public Set<String> getParameterNames() {
        return queryParamMap.keySet();
    }

    @Override
    public void addParameter(String key, String value) {
        queryParamMap.put(key, value);
    }
}
