/*
 * Hook for pre-processing an object-service call, taking request and response managers plus the
 * request chain. The Fabric-typed overload casts all three arguments and forwards to the
 * Foundry-typed overload, whose default body does nothing, so an implementation may override
 * either form.
 */
package com.hcl.voltmx.middleware.common.objectservice;

import com.hcl.voltmx.middleware.api.processor.FabricRequestChain;
import com.hcl.voltmx.middleware.api.processor.FoundryRequestChain;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryResponseManager;

public interface ObjectServicePreProcessor {
    default void execute(FabricRequestManager requestManager, FabricResponseManager responseManager, FabricRequestChain
            chain) throws Exception {
        // Each of the three casts throws ClassCastException unless its argument also implements
        // the matching Foundry type.
        execute((FoundryRequestManager) requestManager, (FoundryResponseManager) responseManager, (FoundryRequestChain) chain);
    }

    default void execute(FoundryRequestManager requestManager, FoundryResponseManager responseManager, FoundryRequestChain chain) throws Exception {
    }
}
