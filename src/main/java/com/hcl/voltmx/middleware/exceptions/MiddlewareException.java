package com.hcl.voltmx.middleware.exceptions;

import com.hcl.voltmx.middleware.utilities.MaskUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Exceptions that need subsequent handling or otherwise are intended to
 * propagate to be reported upon at a high level should extend this class to
 * preserve all of the meta-data around the exception (particularly the HTTP
 * status code & opstatus error code)
 */
public class MiddlewareException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * One logger is shared by every subclass, so subclass errors are logged under this class's
     * name.
     */
    private static final Logger LOGGER = LogManager.getLogger(MiddlewareException.class);

    /**
     * Value to specify that this exception explicitly does not have any HTTP status code handling
     */
    public static final int UNSET_HTTP_STATUS_CODE = -1;

    /**
     * OpStatus Code returned to the caller via the 'opstatus' member key in
     * MBaaS response payload
     */
    private final int opstatusCode;

    /**
     * HTTP Status Code returned to MBaaS caller via HTTP response (use
     * {@link #UNSET_HTTP_STATUS_CODE} to specify no custom HTTP Status Code)
     */
    private final int httpStatusCode;

    /**
     * @param error
     *            Middleware Opstatus object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public MiddlewareException(Opstatus error, Object... params) {
        // Passes no root exception, so logging takes the plain error path.
        this(UNSET_HTTP_STATUS_CODE, error, params);
    }

    /**
     * @param rootException
     *            Exception that caused this MiddlewareException to be thrown
     * @param error
     *            Middleware Error Object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public MiddlewareException(Throwable rootException, Opstatus error, Object... params) {
        this(rootException, UNSET_HTTP_STATUS_CODE, error, params);
    }

    /**
     * @param statusCode
     *            HTTP Status code to be returned by server, use {@link #UNSET_HTTP_STATUS_CODE} for none
     * @param error
     *            Middleware Opstatus object to extract message and error code from
     * @param params
     *            Templating parameters to apply to error message from error
     *            object
     */
    public MiddlewareException(int statusCode, Opstatus error, Object... params) {
        // The null cause makes logError skip the trace masking.
        this(null, statusCode, error, params);
    }
    
    /**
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
    public MiddlewareException(Throwable rootException, int statusCode, Opstatus error,
            Object... params) {
        // The error must not be null; both getCode and getMessage are called on it here. Params
        // are passed on only for the message text, and are used only if the Opstatus allows
        // placeholders.
        this(error.getCode(), error.getMessage(params), statusCode, rootException);
    }
    
    /**
     * Finer grained control over the generation of Middleware Exceptions. Most
     * callers should prefer other constructors to this one
     *
     * @param errorCode
     *            OpStatus Code to be returned by server for 'opstatus' member
     *            key
     * @param errorMessage
     *            Message of this exception
     * @param httpStatusCode
     *            HTTP Status code to be returned by server. If none is desired,
     *            use {@link #UNSET_HTTP_STATUS_CODE}
     * @param rootException
     *            Exception that caused this MiddlewareException to be thrown, if any
     */
    public MiddlewareException(int errorCode, String errorMessage, int httpStatusCode,
            Throwable rootException) {
        // The message and cause must be set here, before logError runs, because it reads both.
        super(errorMessage, rootException);
        this.opstatusCode = errorCode;
        this.httpStatusCode = httpStatusCode;
        // Logging happens in the constructor, so every instance is logged once when it is created,
        // even if it is never thrown. It runs before the subclass constructor finishes, so
        // subclass fields are still unset at this point.
        this.logError();
    }

    /**
     * @return OpStatus Code returned to MBaaS caller via 'opstatus' member key
     */
    public int getOpstatusCode() {
        return opstatusCode;
    }

    /**
     * @deprecated Use {@link #getOpstatusCode()} as errorCode is deprecated
     */
    @Deprecated
    public String getErrorCode(){
    	// Decimal text of the same int, for example 5002 becomes "5002".
    	return String.valueOf(opstatusCode);
    }
    
    /**
     * @return HTTP Status Code to be returned by server via HTTP response
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * Log error to log4j
     */
    protected void logError() {
        // Gives for example "MW5002: MiddlewareException - <message>"; the simple name shows the
        // actual subclass.
        String logMessage = String.format("MW%d: %s - %s", getOpstatusCode(),
                getClass().getSimpleName(), getMessage());
        if (getCause() != null) {
            // With a cause, the stack trace goes through MaskUtils rather than being logged
            // directly.
            MaskUtils.maskTrace(logMessage, getCause(), LOGGER);
        } else {
            LOGGER.error(logMessage);
        }
    }
}
