package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import javax.servlet.http.HttpServletRequest;

public interface MWSupplier {

    /**
     * Name under which this supplier is registered.
     */
    public static final String NAME = "FABRIC_SERVICES_MANAGER_SUPPLIER";

    ServicesManager getServicesManager() throws MiddlewareException;

    /**
     * Variant bound to one incoming HTTP request.
     */
    ServicesManager getServicesManager(final HttpServletRequest httpRequest) throws MiddlewareException;
    
    /**
     * Provides a metrics timer for the object service post-processor of the supplied request.
     * @param httpRequest
     * @return the timer, closed to stop timing
     */
    AutoCloseable getMetricsTimerForObjServPostProcessor(final HttpServletRequest httpRequest);
}
