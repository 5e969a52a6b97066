/*
 * Runs a queue of pre-processors one at a time, handing each one the next stage to call. Each call
 * to execute removes the head of the queue. It passes this same chain when more pre-processors
 * remain, or the post-processor chain once the queue is empty. The queue is therefore consumed as
 * the chain advances, and one instance serves only a single pass. Exceptions are logged and handed
 * to FabricRuntimeExceptionUtil with the CHAIN_PROCESSING_FAILED status.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.FabricRequestChain;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePreProcessor;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.utilities.FabricRuntimeExceptionUtil;

import java.util.Queue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FabricPreprocessorsChain implements FabricRequestChain {
    private static final Logger LOGGER = LogManager.getLogger(FabricPreprocessorsChain.class);

    private final  FabricRequestChain postProcessorRequestChain;
    private final FabricRequestManager fabricRequestManager;
    private final FabricResponseManager fabricResponseManager;
    private final Queue<ObjectServicePreProcessor> objectServicePreprocessors;
    /**
     * Last pre-processor taken from the queue; kept so getFailedPreProcessorClass can report which
     * one was running when an exception occurred.
     */
    private ObjectServicePreProcessor preProcessorInstance;

    public FabricPreprocessorsChain(
            FabricRequestManager fabricRequestManager,
            FabricResponseManager fabricResponseManager,
            FabricRequestChain postProcessorRequestChain,
            Queue<ObjectServicePreProcessor> objectServicePreprocessors
    ) {
        this.fabricRequestManager = fabricRequestManager;
        this.fabricResponseManager = fabricResponseManager;
        this.postProcessorRequestChain = postProcessorRequestChain;
        this.objectServicePreprocessors = objectServicePreprocessors;
    }

    /**
     * Executes the processors chain in order.
     */
    @Override
    public void execute() {
        try {
            // On an empty queue poll yields null and the dereference below throws, which the catch
            // reports as a chain processing failure.
            preProcessorInstance = objectServicePreprocessors.poll();
            LOGGER.debug("Start execution of preprocessor chain: {}", preProcessorInstance.getClass().getName());
            // Example: with A and B queued, the first call runs A and passes this chain. When A
            // calls execute, B is polled, the queue is now empty, and B receives the
            // post-processor chain.
            FabricRequestChain fabricRequestChain = objectServicePreprocessors.isEmpty() ? postProcessorRequestChain : this;
            preProcessorInstance.execute(fabricRequestManager, fabricResponseManager, fabricRequestChain);
        } catch (Exception e) {
            LOGGER.error("Exception while processing the request chain", e);
            FabricRuntimeExceptionUtil.throwFabricRuntimeException(Opstatus.CHAIN_PROCESSING_FAILED, e);
        }
    }


    /**
     * Returns null before the first call to execute.
     */
    public String getFailedPreProcessorClass() {
        return preProcessorInstance != null ? preProcessorInstance.getClass().getName() : null;
    }

}
