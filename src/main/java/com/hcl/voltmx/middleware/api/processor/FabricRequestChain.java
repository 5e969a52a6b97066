package com.hcl.voltmx.middleware.api.processor;

/**
 * Interface implemented for allowing chaining of Pre-processor ObjectServices.
 */
public interface FabricRequestChain extends FoundryRequestChain {
    /**
     * execute : kickstarts the FabricRequestManager and excutes the next preprocessor ObjectService in the chain
     */
    @Override
    void execute();
}
