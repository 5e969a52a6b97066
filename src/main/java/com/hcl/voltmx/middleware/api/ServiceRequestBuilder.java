package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;

import java.util.Map;

/**
 * Builds a {@link ServiceRequest}.
 * 
 *
 */
public interface ServiceRequestBuilder {

    /**
     * Seeds the request from an existing DataControllerRequest.
     */
    ServiceRequestBuilder withDCRRequest(DataControllerRequest dataControllerRequest);

    /**
     * Set body input to the service
     *
     * @param inputs Map of service inputs
     * @return ServiceRequestBuilder
     */
    ServiceRequestBuilder withInputs(Map<String, Object> inputs);

    /**
     * Set the headers required for the service.
     * @param headers Map of service headers
     * @return ServiceRequestBuilder
     */
    ServiceRequestBuilder withHeaders(Map<String, Object> headers);

    /**
     * Set attributes for ServiceRequest instance.
     * @param attributes Map of service attributes
     * @return ServiceRequestBuilder
     */
    ServiceRequestBuilder withAttributes(Map<String, Object> attributes);

    /**
     * Set authentication token for ServiceRequest instance.
     * @param authToken Authorization token
     * @return ServiceRequestBuilder
     */
    ServiceRequestBuilder withAuthorizationToken(String authToken);

    /**
    * Sets a session map for ServiceRequest instance
    * @param sessionMap Map of user session
    * @return ServiceRequestBuilder
    */
    ServiceRequestBuilder withSessionMap(Map<String, Object> sessionMap);

    /**
     * Produces the ServiceRequest from everything set on this builder.
     */
    ServiceRequest build();
}
