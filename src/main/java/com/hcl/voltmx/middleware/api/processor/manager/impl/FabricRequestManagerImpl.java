/*
 * Serves as a fixed container for the request-side components handed in at construction. Each
 * getter returns the stored reference unchanged; nothing is created, copied or checked here. The
 * five-argument constructor delegates to the six-argument one with a null servlet request.
 * Managers built that way therefore return null from getHttpServletRequest, and callers must allow
 * for that.
 */
package com.hcl.voltmx.middleware.api.processor.manager.impl;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.api.processor.QueryParamsHandler;
import com.hcl.voltmx.middleware.api.processor.SessionHandler;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;

import javax.servlet.http.HttpServletRequest;

public class FabricRequestManagerImpl implements FabricRequestManager {

    private final PayloadHandler requestPayloadHandler;
    private final HeadersHandler requestHeadersHandler;
    private final ServicesManager servicesManager;
    private final SessionHandler sessionHanlder;
    private final QueryParamsHandler queryParamsHandler;
    private final HttpServletRequest httpServletRequest;

    /**
     * For callers without a servlet request; getHttpServletRequest will return null for this
     * instance.
     */
    public FabricRequestManagerImpl(final ServicesManager servicesManager,
            final PayloadHandler requestPayloadHandler, final HeadersHandler requestHeadersHandler,
            final SessionHandler sessionHanlder, final QueryParamsHandler queryParamsHandler) {
        this(servicesManager, requestPayloadHandler, requestHeadersHandler, sessionHanlder,
                queryParamsHandler, null);
    }

    /**
     * No argument is null-checked, so a null passed here is simply returned later by the matching
     * getter.
     */
    public FabricRequestManagerImpl(final ServicesManager servicesManager,
            final PayloadHandler requestPayloadHandler, final HeadersHandler requestHeadersHandler,
            final SessionHandler sessionHanlder, final QueryParamsHandler queryParamsHandler,
            final HttpServletRequest httpServletRequest) {
        this.servicesManager = servicesManager;
        this.requestPayloadHandler = requestPayloadHandler;
        this.requestHeadersHandler = requestHeadersHandler;
        this.sessionHanlder = sessionHanlder;
        this.queryParamsHandler = queryParamsHandler;
        this.httpServletRequest = httpServletRequest;
    }

    @Override
    public PayloadHandler getPayloadHandler() {
        return requestPayloadHandler;
    }

    @Override
    public HeadersHandler getHeadersHandler() {
        return requestHeadersHandler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public SessionHandler getSessionHandler() {
        return sessionHanlder;
    }

    @Override
    public QueryParamsHandler getQueryParamsHandler() {
        return queryParamsHandler;
    }

    @Override
    public HttpServletRequest getHttpServletRequest() {
        return this.httpServletRequest;
    }
}
