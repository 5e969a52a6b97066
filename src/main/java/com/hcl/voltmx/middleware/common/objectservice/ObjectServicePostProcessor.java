/*
 * Hook for post-processing an object-service call. The Fabric-typed overload casts its managers
 * and forwards to the Foundry-typed overload, whose default body does nothing, so implementers
 * override either one.
 */
package com.hcl.voltmx.middleware.common.objectservice;

import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryResponseManager;

public interface ObjectServicePostProcessor {
    default void execute(FabricRequestManager requestManager, FabricResponseManager responseManager) throws Exception {
        // Both casts need the passed managers to also implement the Foundry interfaces, or a
        // ClassCastException is thrown before any processing runs.
        execute((FoundryRequestManager) requestManager, (FoundryResponseManager) responseManager);
    }
    default void execute(FoundryRequestManager requestManager, FoundryResponseManager responseManager) throws Exception {
    }
}
