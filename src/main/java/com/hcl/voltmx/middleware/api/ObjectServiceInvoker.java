package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

/**
 * Invokes an Object Service.
 * 
 *
 */
public interface ObjectServiceInvoker {

    /**
     * Return DCR as JSON
     * 
     * @return String
     * @throws MiddlewareException
     */
    String invokeServiceAndGetJson() throws MiddlewareException;

    /**
     * Return DCR as Result Object
     * 
     * @return Result
     * @throws MiddlewareException
     */
    Result invokeServiceAndGetResult() throws MiddlewareException;

}
