/*
 * Lets a URL provider implement only the two-argument execute; the five-argument URLProvider2 form
 * is covered by delegation.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.registry.vo.Service;

import java.util.Map;

public interface URLProvider extends URLProvider2 {

    String execute(String modifiedUrl, DataControllerRequest dataControllerRequest);

    /**
     * Discards the service, header map and custom config, and passes only the URL and request to
     * the shorter execute.
     */
    default String execute(String modifiedUrl, Service service, Map mappedInHeaderParams, DataControllerRequest dcRequest, Map ioCustomConfig) {
        return this.execute(modifiedUrl, dcRequest);
    }
}
