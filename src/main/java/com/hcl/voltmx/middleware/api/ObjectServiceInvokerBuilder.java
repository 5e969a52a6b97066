/*
 * Fluent builder that adds a servlet request and response, a JSON payload and OData parameters to
 * the ServiceRequestBuilder settings, and ends in buildObjectService, which returns the
 * ObjectServiceInvoker for the object service.
 */
package com.hcl.voltmx.middleware.api;

import com.google.gson.JsonObject;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ObjectServiceInvokerBuilder extends ServiceRequestBuilder {

    ObjectServiceInvokerBuilder withHttpRequest(HttpServletRequest httpRequest);

    ObjectServiceInvokerBuilder withHttpResponse(HttpServletResponse httpResponse);
    
    ObjectServiceInvokerBuilder withPayload(JsonObject payload);
    
    ObjectServiceInvokerBuilder withODataParam(Map<String, String> oDataParams);

    ObjectServiceInvoker buildObjectService();

}
