package com.hcl.voltmx.middleware.api.processor;

import java.util.Set;

/**
 * Interface to allow Request/Response query parameter manipulation
 */
public interface QueryParamsHandler {
    /**
     * getParameter : retrieve the query parameter
     * @param name
     * @return
     */
    String getParameter(String name);

    /**
     * getParameterNames : retrieve list of query parameters
     * @return
     */
    Set<String> getParameterNames();

    /**
     * addParameter : Add a new query parameter.
     * @param key
     * @param value
     */
    void addParameter(String key, String value);
}
