package com.hcl.voltmx.middleware.api.processor;

/**
 * Interface to allow session manipulation between ObjectServices within the same conversation.
 */
public interface SessionHandler {
    /**
     * setAttribute : used in preprocessor ObjectService to set session attributes accessible during conversation
     * @param name
     * @param value
     */
    void setAttribute(String name, Object value);

    /**
     * getAttribute : Used in postprocessor ObjectService to retrieve session attributes set during the conversation
     * @param name
     * @return
     */
    Object getAttribute(String name);
}
