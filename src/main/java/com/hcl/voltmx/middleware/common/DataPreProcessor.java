/*
 * Lets a pre-processor implement only the three-argument execute over the input map, request and
 * result, while still fulfilling the four-argument DataPreProcessor2 contract.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Result;

import java.util.HashMap;

/**
 * The interface defines a custom data pre-processor.
 */
public interface DataPreProcessor extends DataPreProcessor2 {
    public boolean execute(HashMap inputMap, DataControllerRequest dcRequest, Result result) throws Exception;
    
    /**
     * Ignores the response and forwards the other three arguments to the shorter execute,
     * returning its boolean unchanged.
     */
    public default boolean execute(HashMap inputMap, DataControllerRequest dcRequest, DataControllerResponse dcResponse, Result result) throws Exception {
        return this.execute(inputMap, dcRequest, result);
    }
}
