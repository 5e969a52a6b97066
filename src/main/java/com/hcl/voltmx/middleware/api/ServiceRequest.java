package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.io.InputStream;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.http.entity.BufferedHttpEntity;

/**
 * This class invokes the DataControllerRequest based services.
 *
 */
public interface ServiceRequest {

    /**
     * Return DCR as JSON
     * 
     * @return String
     * @throws MiddlewareException
     */
    String invokeServiceAndGetJson() throws MiddlewareException;

    /**
     * Invokes the service as a pass-through service and returns its response as a buffered entity.
     *
     * @return entire response of the service as BufferedHttpEntity.
     * @throws MiddlewareException
     * @see #invokePassThroughServiceAndGetEntity(Function)
     */
    BufferedHttpEntity invokePassThroughServiceAndGetEntity() throws MiddlewareException;
    
    /**
     * Invokes the service as a pass-through service and passes its response as InputStream to the parser function provided by the caller.
     *
     * @param <R> The generic return type of returned by passed parser function
     * @param parser The lambda function that accepts {@link InputStream} as input and returns some object of type R
     * @return entire response of the service as type R.
     * @throws MiddlewareException
     */
    <R> R invokePassThroughServiceAndGetEntity(Function<InputStream,R> parser) throws MiddlewareException;

    /**
     * Return DCR as Result Object
     * @return Result
     * @throws MiddlewareException
     */
    Result invokeServiceAndGetResult() throws MiddlewareException;

    /**
     * Invokes the service.
     * @param serviceInvokeEventHandler handler receiving the request and response of the invocation
     * @throws MiddlewareException
     */
    void invokeService(final BiConsumer<DataControllerRequest,DataControllerResponse> serviceInvokeEventHandler) throws MiddlewareException;

}
