package com.hcl.voltmx.middleware.api.processor;

/**
 * Interface to be implemented to allow ObjectService to provide manipulation of Request/Response content.
 */
public interface ContentHandler {
    /**
     * getContent : Returns the message body of the request / response
     * @return
     */
    String getContent();

    /**
     * getBackendURL : Returns the backend URL of the ObjectService
     * @return
     */
    String getBackendURL();

    /**
     * updateContent : Updates the message body of the request / response
     * @param message
     */
    void updateContent(String message);

    /**
     * updateBackendURL : Updates the backend URL of the request / response
     * @param url
     */
    void updateBackendURL(String url);
}
