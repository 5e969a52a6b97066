/*
 * Immutable holder for a request processor name, a response processor name and a jar module value.
 * toString shows only the two processor names, for example "[RequestProcessor=A,
 * ResponseProcessor=B]", and leaves out the jar module.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

public class ProcessorInfo {
    private final String requestProcessorName;
    private final String responseProcessorName;
    private final String jarModule;

    public ProcessorInfo(String requestProcessorName, String responseProcessorName, String jarModule) {
        this.requestProcessorName = requestProcessorName;
        this.responseProcessorName = responseProcessorName;
        this.jarModule = jarModule;
    }

    public String getRequestProcessorName() {
        return requestProcessorName;
    }

    public String getResponseProcessorName() {
        return responseProcessorName;
    }

    public String getJarModule() {
        return jarModule;
    }

    @Override
    public String toString() {
        return String.format("[RequestProcessor=%s, ResponseProcessor=%s]", requestProcessorName, responseProcessorName);
    }
}
