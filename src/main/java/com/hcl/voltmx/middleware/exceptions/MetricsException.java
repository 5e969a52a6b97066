package com.hcl.voltmx.middleware.exceptions;

/**
 * A MiddlewareException for the metrics context. It never sets an HTTP status code, so
 * getHttpStatusCode always returns the unset value.
 */
public class MetricsException extends MiddlewareException {

    private static final long serialVersionUID = -5705582510705208466L;

    /**
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public MetricsException(Opstatus error, Object... params) {
        // The error is logged during super construction.
        super(error, params);
    }

    /**
     * @param rootException
     *            Exception that caused this MiddlewareException to be thrown
     * @param error
     *            Opstatus error object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public MetricsException(Throwable rootException, Opstatus error, Object... params) {
        super(rootException, error, params);
    }

    /**
     * @deprecated Use {@link #getMessage()}
     */
    @Deprecated
    public String getErrorMsg_() {
        // Returns the formatted Opstatus message, or the message given to the finer-grained
        // superclass constructor.
        return getMessage();
    }

    /**
     * @deprecated Use {@link #getErrorCode()}
     */
    @Deprecated
    public String getErrorCode_() {
        // Returns the opstatus code as decimal text, such as "13501" for METRICS_DATEPARSE_ERROR.
        return getErrorCode();
    }
}
