/*
 * Declares a post-processing hook that receives a Result together with the controller request and
 * response, and returns an object.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Result;

public interface DataPostProcessor2 {
    public Object execute(Result result, DataControllerRequest dcRequest, DataControllerResponse dcResponse) throws Exception;

}
