/*
 * Adapts a Headers store to the HeadersHandler interface by passing each call straight through.
 * Changes made here are seen by any other holder of the same Headers instance. Only additions are
 * logged, by name and at debug level.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.HeadersHandler;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HeadersHandlerImpl implements HeadersHandler {
    private static final Logger LOGGER = LogManager.getLogger(HeadersHandlerImpl.class);

    private final Headers requestHeaders;

    public HeadersHandlerImpl(Headers requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    @Override
    public void addHeader(String name, String value) {
        LOGGER.debug("Adding a custom header with name [{}]", name);
        requestHeaders.addHeader(name, value);
    }

    @Override
    public String getHeader(String name) {
        return requestHeaders.getHeader(name);
    }

    @Override
    public Set<String> getHeaderNames() {
        // Returns the map's key set view rather than a copy, so removing a name from that set also
        // removes the header.
        return requestHeaders.getHeaderKeys();
    }

    @Override
    public String removeHeader(String name) {
        return requestHeaders.remove(name);
    }
}
