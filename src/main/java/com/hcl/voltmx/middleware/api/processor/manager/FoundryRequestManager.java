package com.hcl.voltmx.middleware.api.processor.manager;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.api.processor.QueryParamsHandler;
import com.hcl.voltmx.middleware.api.processor.SessionHandler;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface represents the request objects for Mobile Fabric specific code.
 */
public interface FoundryRequestManager {

    /**
     * Return an instance of {@link ServicesManager}
     */
    ServicesManager getServicesManager();

    /**
     * Return an instance of {@link HeadersHandler}
     */
    HeadersHandler getHeadersHandler();

    /**
     * Return an instance of {@link SessionHandler}
     */
    SessionHandler getSessionHandler();

    /**
     * Return an instance of {@link QueryParamsHandler}
     */
    QueryParamsHandler getQueryParamsHandler();

    /**
     * Return an instance of {@link PayloadHandler}
     */
    PayloadHandler getPayloadHandler();

    /**
     * Return an instance of {@link HttpServletRequest}
     */
    HttpServletRequest getHttpServletRequest();

}
