/*
 * Declares a post-processor whose implementers write only the two-argument execute; the inherited
 * three-argument form is satisfied by delegation.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Result;

public interface DataPostProcessor extends DataPostProcessor2 {
    public Object execute(Result result, DataControllerRequest dcRequest) throws Exception;
    
    /**
     * Satisfies DataPostProcessor2 by dropping the response and calling the two-argument execute,
     * whose return value is passed back unchanged.
     */
    public default Object execute(Result result, DataControllerRequest dcRequest, DataControllerResponse dcResponse) throws Exception {
        return this.execute(result, dcRequest);
    }
}
