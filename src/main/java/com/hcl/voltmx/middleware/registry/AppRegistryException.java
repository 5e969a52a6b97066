/*
 * Declares a registry-specific exception that carries an Opstatus error with its message
 * parameters, and optionally a root cause and an HTTP status code. Each constructor passes its
 * arguments unchanged to the matching MiddlewareException constructor.
 */
package com.hcl.voltmx.middleware.registry;

import com.hcl.voltmx.middleware.exceptions.MiddlewareException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

/**
 * AppRegistryException class is used for exception handling
 */

public class AppRegistryException extends MiddlewareException {

	/**
	 * Fixed serialization id, so serialized instances stay readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -9059092926023568912L;

	public AppRegistryException(Opstatus error, Object... params) {
		super(error, params);
	}

	public AppRegistryException(Throwable rootException, Opstatus error, Object... params) {
		super(rootException, error, params);
	}

	public AppRegistryException(int httpStatusCode, Opstatus error, Object... params) {
		super(httpStatusCode, error, params);
	}

	public AppRegistryException(Throwable rootException, int httpStatusCode, Opstatus error, Object... params) {
		super(rootException, httpStatusCode, error, params);
	}

}
