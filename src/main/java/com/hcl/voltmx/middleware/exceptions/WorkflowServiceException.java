package com.hcl.voltmx.middleware.exceptions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Unlike MiddlewareException, this holds a free-form string code that is not tied to Opstatus. It
 * logs the error once, when constructed.
 */
public class WorkflowServiceException extends Exception {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(WorkflowServiceException.class);

    private final String errorCode;

    /**
     * @param message Description of the error
     * @param opstatusCode Code for correlating exception detail with others in exception handling mechanism for system
     */
    public WorkflowServiceException(String message, String opstatusCode){
        // The null cause means the error is logged with no stack trace.
        this(message, opstatusCode, null);
    }

    /**
     * @param message Description of the error
     * @param opstatusCode Code for correlating exception detail with others in exception handling mechanism for system
     * @param cause Actual exception object if available
     */
    public WorkflowServiceException(String message, String opstatusCode, Throwable cause){
        super(message, cause);
        this.errorCode = opstatusCode;
        // The cause is passed as the last argument, with no placeholder left for it, so log4j logs
        // it as the throwable. This logs the stack trace directly, without MaskUtils masking.
        LOGGER.error("MW{}: {} - {}", errorCode, this.getClass().getSimpleName(), this.getMessage(), cause);
    }

    /**
     * @return Code identifying this error
     */
    public String getErrorCode() {
        // Returns the code exactly as given, which may be null or not numeric.
        return errorCode;
    }
}
