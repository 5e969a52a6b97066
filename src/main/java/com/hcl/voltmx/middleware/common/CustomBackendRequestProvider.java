package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.processor.ContentHandler;
import com.hcl.voltmx.middleware.api.processor.HeadersHandler;

/**
 * The interface defines a custom executor to execute backend service requests.
 */
public interface CustomBackendRequestProvider {

	/**
	 * Implementations signal their outcome through the boolean, and any exception is passed on to
	 * the caller.
	 */
	boolean execute(HeadersHandler headersHandler,
                    ContentHandler contentHandler,
                    ServicesManager servicesManager)
			throws Exception;
}
