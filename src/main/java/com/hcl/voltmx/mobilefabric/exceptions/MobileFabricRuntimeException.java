package com.hcl.voltmx.mobilefabric.exceptions;

import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

/**
 * Unchecked exception carrying an opstatus code and an HTTP status code, which the server puts
 * into its error response.
 */
public class MobileFabricRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    private final int httpStatusCode;

    /**
     * @param message        description of the error
     * @param errorCode      opstatus code of the error
     * @param httpStatusCode HTTP status code to answer with
     */
    public MobileFabricRuntimeException(String message, String errorCode, int httpStatusCode) {
        // No cause.
        this(message, errorCode, httpStatusCode, null);
    }

    /**
     * @param message        description of the error
     * @param errorCode      opstatus code of the error
     * @param httpStatusCode HTTP status code to answer with
     * @param cause          the exception that caused this one
     */
    public MobileFabricRuntimeException(String message, String errorCode, int httpStatusCode, Throwable cause) {
        // getMessage and getCause return the message and cause.
        super(message, cause);
        // Kept as text. ExampleServer parses it with Integer.valueOf, so codes meant for it must
        // be numeric.
        this.errorCode = errorCode;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * No HTTP status code is set, as with {@link MiddlewareException#UNSET_HTTP_STATUS_CODE}.
     *
     * @param message   description of the error
     * @param errorCode opstatus code of the error
     * @param cause     the exception that caused this one
     */
    public MobileFabricRuntimeException(String message, String errorCode, Throwable cause) {
        // Callers choosing an HTTP status must check for the unset value rather than send it.
        this(message, errorCode, MiddlewareException.UNSET_HTTP_STATUS_CODE, cause);
    }

    /**
     * @return the opstatus code of the error
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @return the HTTP status code, or {@link MiddlewareException#UNSET_HTTP_STATUS_CODE} when none was given
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
