/*
 * Redeclares every accessor of FoundryRequestManager with an identical signature and adds no
 * members. Implementations of this type therefore satisfy both interfaces and expose the same six
 * request-side components.
 */
package com.hcl.voltmx.middleware.api.processor.manager;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.api.processor.QueryParamsHandler;
import com.hcl.voltmx.middleware.api.processor.SessionHandler;

import javax.servlet.http.HttpServletRequest;

public interface FabricRequestManager extends FoundryRequestManager {

    @Override
    ServicesManager getServicesManager();

    @Override
    HeadersHandler getHeadersHandler();

    @Override
    SessionHandler getSessionHandler();

    @Override
    QueryParamsHandler getQueryParamsHandler();

    @Override
    PayloadHandler getPayloadHandler();

    @Override
    HttpServletRequest getHttpServletRequest();
}
