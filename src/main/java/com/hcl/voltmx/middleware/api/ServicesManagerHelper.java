/*
 * Static access point that hands out ServicesManager instances from one shared MWSupplier. Each
 * getter delegates to the supplier set last and returns null while none is set.
 */
package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class providing access to {@link ServicesManager} instances through the registered {@link MWSupplier}.
 * All getters return null while no supplier is set.
 *
 */
public final class ServicesManagerHelper {

    private static final Logger LOGGER = LogManager.getLogger(ServicesManagerHelper.class);

    /**
     * Shared by all callers; setServicesManagerSupplier must run before the getters return
     * anything but null.
     */
    private static MWSupplier servicesManagerSupplier;

    public static void setServicesManagerSupplier(MWSupplier servicesManagerSupplier) {
        ServicesManagerHelper.servicesManagerSupplier = servicesManagerSupplier;
    }

    public static ServicesManager getServicesManager(HttpServletRequest httpRequest) throws MiddlewareException {
        // Request-scoped variant: the request is passed on to the supplier.
        return servicesManagerSupplier == null ? null : servicesManagerSupplier.getServicesManager(httpRequest);
    }

    /**
     * The context argument is ignored; this behaves exactly like the no-argument
     * getServicesManager.
     */
    public static ServicesManager getServicesManager(ServletContext context) throws MiddlewareException {
        return getServicesManager();
    }

    public static ServicesManager getServicesManager() throws MiddlewareException{
        LOGGER.debug("Inside getServicesManager() to create a new services manager");
        return servicesManagerSupplier == null ? null : servicesManagerSupplier.getServicesManager();
    }

    private ServicesManagerHelper() {}
}
