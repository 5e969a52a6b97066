/*
 * Lets a Java service implement only invoke(methodId, inputArray); the four-argument JavaService2
 * form is covered by delegation.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;

public interface JavaService extends JavaService2 {
        public Object invoke(String methodId, Object[] inputArray) throws Exception;


        /**
         * Drops the request and response and returns whatever the two-argument invoke returns.
         */
        public default Object invoke(String methodId, Object[] inputArray, DataControllerRequest dcRequest, DataControllerResponse dcResponse) throws Exception {
                return this.invoke(methodId, inputArray);
        }

}
