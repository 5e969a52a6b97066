/*
 * Serves as a fixed container for the response-side payload handler, headers handler and servlet
 * response given at construction, each returned unchanged by its getter. The two-argument
 * constructor supplies a null servlet response.
 */
package com.hcl.voltmx.middleware.api.processor.manager.impl;

import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;

import javax.servlet.http.HttpServletResponse;

public class FabricResponseManagerImpl implements FabricResponseManager {

    private final PayloadHandler responsePayloadHandler;
    private final HeadersHandler headersHandler;
    private final HttpServletResponse response;

    /**
     * Delegates with a null response, so getHttpServletResponse returns null for managers built
     * this way.
     */
    public FabricResponseManagerImpl(final PayloadHandler responsePayloadHandler, final HeadersHandler headersHandler) {
        this(responsePayloadHandler, headersHandler, null);
    }

    public FabricResponseManagerImpl(final PayloadHandler responsePayloadHandler, final HeadersHandler headersHandler,
            final HttpServletResponse response) {
        this.responsePayloadHandler = responsePayloadHandler;
        this.headersHandler = headersHandler;
        this.response = response;
    }

    @Override
    public PayloadHandler getPayloadHandler() {
        return responsePayloadHandler;
    }

    @Override
    public HeadersHandler getHeadersHandler() {
        return headersHandler;
    }

    @Override
    public HttpServletResponse getHttpServletResponse() {
        return response;
    }
}
