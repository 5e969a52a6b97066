/*
 * Redeclares all three FoundryResponseManager accessors unchanged, adding no members, so
 * implementations satisfy both interfaces.
 */
package com.hcl.voltmx.middleware.api.processor.manager;

import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;

import javax.servlet.http.HttpServletResponse;

public interface FabricResponseManager extends FoundryResponseManager {

    @Override
    PayloadHandler getPayloadHandler();

    @Override
    HeadersHandler getHeadersHandler();

    @Override
    HttpServletResponse getHttpServletResponse();
}
