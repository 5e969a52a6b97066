/*
 * Declares a pre-processing hook that gets the input map, request, response and Result, and
 * returns a boolean outcome.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Result;

import java.util.HashMap;

public interface DataPreProcessor2 {
    public boolean execute(HashMap inputMap, DataControllerRequest dcRequest, DataControllerResponse dcResponse, Result result) throws Exception;

}
