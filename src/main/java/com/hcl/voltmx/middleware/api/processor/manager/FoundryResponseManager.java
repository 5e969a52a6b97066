package com.hcl.voltmx.middleware.api.processor.manager;

import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;

import javax.servlet.http.HttpServletResponse;

/**
 * This interface represents the response objects for Mobile Fabric specific code.
 */
public interface FoundryResponseManager {

    /**
     * Return an instance of {@link PayloadHandler}
     */
    PayloadHandler getPayloadHandler();

    /**
     * Return an instance of {@link HeadersHandler}
     */
    HeadersHandler getHeadersHandler();

    /**
     * Return an instance of {@link HttpServletResponse}
     */
    HttpServletResponse getHttpServletResponse();
}
