package com.hcl.voltmx.middleware.exceptions;

/**
 * A MiddlewareException that also records which connector type raised it. Every constructor logs
 * the error once, through the superclass, before connectorType is set, so an overridden logError
 * cannot see the connector type.
 */
public class ConnectorException extends MiddlewareException {

    private static final long serialVersionUID = 1L;

	/**
	 * Type of connector that threw this exception
	 **/
    private final String connectorType;

    /**
     * Returns whatever the caller passed in, including null; no constructor checks it.
     */
    public String getConnectorType() {
        return connectorType;
    }

    /**
     * @param connectorType
     *            Connector type that threw this exception
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public ConnectorException(String connectorType, Opstatus error, Object... params) {
        // The superclass builds the message from the Opstatus text and logs the error here, with
        // no HTTP status code set.
        super(error, params);
        this.connectorType = connectorType;
    }

    /**
     * @param connectorType
     *            Connector type that threw this exception
     * @param rootException
     *            Exception that caused this MiddlewareException to be thrown
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public ConnectorException(String connectorType, Throwable rootException, Opstatus error, Object... params) {
        // The root exception becomes the cause, so the superclass logs through the masking trace
        // path, not the plain error path.
        super(rootException, error, params);
        this.connectorType = connectorType;
    }

    /**
     * @param connectorType
     *            Connector type that threw this exception
     * @param statusCode
     *            HTTP Status code to be returned by server
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public ConnectorException(String connectorType, int statusCode, Opstatus error, Object... params) {
        // The status code is passed on as given; no range check is done.
        super(statusCode, error, params);
        this.connectorType = connectorType;
    }

    /**
     * @param connectorType
     *            Connector type that threw this exception
     * @param rootException
     *            Exception that caused this MiddlewareException to be thrown
     * @param statusCode
     *            HTTP Status code to be returned by server
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public ConnectorException(String connectorType, Throwable rootException, int statusCode, Opstatus error,
            Object... params) {
        // This is the most complete Opstatus-based form; the other Opstatus constructors pass null
        // or the unset status code in place of the missing values.
        super(rootException, statusCode, error, params);
        this.connectorType = connectorType;
    }

    /**
     * Finer grained control over the generation of Middleware Exceptions. Most
     * callers should prefer other constructors to this one
     *
     * @param connectorType
     *            Connector type that threw this exception
     * @param errorCode
     *            OpStatus Code to be returned by server for 'opstatus' member
     *            key
     * @param errorMessage
     *            Message of this exception
     * @param httpStatusCode
     *            HTTP Status code to be returned by server. If none is desired
     *            MiddlewareException#UNSET_HTTP_STATUS_CODE may be specified
     *            instead
     * @param rootException
     *            Exception that caused this ConnectorException to be thrown, if
     *            any
     */
    public ConnectorException(String connectorType, int errorCode, String errorMessage, int httpStatusCode,
            Throwable rootException) {
        // Bypasses the Opstatus lookup, so errorCode need not match any Opstatus entry.
        super(errorCode, errorMessage, httpStatusCode, rootException);
        this.connectorType = connectorType;
    }
}
