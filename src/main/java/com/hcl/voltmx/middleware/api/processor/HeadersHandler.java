package com.hcl.voltmx.middleware.api.processor;

import java.util.Set;

/**
 * Interface to provide access to HTTP Headers used for the request/response
 */
public interface HeadersHandler {
    /**
     * addHeader :  adds a new header (name, value pair) to the request/response headers
     * @param name
     * @param value
     */
    void addHeader(String name, String value);

    /**
     * getHeader : retrieves value of specified header
     * @param name
     */
    String getHeader(String name);

    /**
     * getHeaderNames : retrieve list of header names
     * @return
     */
    Set<String> getHeaderNames();

    /**
     * removeHeader : remove a header
     * @param name
     * @return
     */
    String removeHeader(String name);
}
