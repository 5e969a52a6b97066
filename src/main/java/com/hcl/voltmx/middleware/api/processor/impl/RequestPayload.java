/*
 * Holder for a request's parsed InputData. It stays null until code in this package or a subclass
 * calls the protected setter.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

public class RequestPayload {
    private InputData inputPayload;

    public InputData getInputPayload() {
        return inputPayload;
    }

    protected void setInputPayload(InputData inputPayload) {
        this.inputPayload = inputPayload;
    }
}
