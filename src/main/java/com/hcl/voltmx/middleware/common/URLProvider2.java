/*
 * Declares a hook that returns a URL string built from a URL, service, mapped header parameters,
 * request and custom configuration.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.registry.vo.Service;

import java.util.Map;

public interface URLProvider2 {

    String execute(String modifiedUrl, Service service, Map mappedInHeaderParams, DataControllerRequest dataControllerRequest, Map ioCustomConfig);
}
