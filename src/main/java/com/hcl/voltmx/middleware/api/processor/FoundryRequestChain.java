package com.hcl.voltmx.middleware.api.processor;

/**
 * Provision for Foundry compatibility
 */
public interface FoundryRequestChain {
    /**
     * execute : provided for foundry compatibility
     */
    void execute();
}
