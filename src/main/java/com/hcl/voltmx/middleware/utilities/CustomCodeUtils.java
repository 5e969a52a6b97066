/*
 * Runs an object service's queued post-processors in order against one request and response pair,
 * inside a metrics timer taken from the middleware supplier stored in the servlet context. The
 * first processor that throws stops the rest, and instead of propagating the failure, its error
 * message and a fixed opstatus code are written into the response payload as JSON.
 */
package com.hcl.voltmx.middleware.utilities;

import com.google.gson.JsonObject;
import com.hcl.voltmx.middleware.api.MWSupplier;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePostProcessor;
import com.hcl.voltmx.middleware.dataobject.Param;

import java.util.Queue;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CustomCodeUtils {
	
	private static final Logger LOGGER = LogManager.getLogger(CustomCodeUtils.class);
	
	private static final int RESPONSE_PROCESSOR_EXECUTION_FAILED = 16001;

	/**
	 * This method takes in post processors configured in object service and runs them
	 * one by one passing the request and response handlers to them
	 * 
	 * @param request
	 * @param fabricRequestManager
	 * @param fabricResponseManager
	 * @param requestPostprocessors
	 */
	public static void executePostProcessor(HttpServletRequest request, FabricRequestManager fabricRequestManager,
			FabricResponseManager fabricResponseManager, Queue<ObjectServicePostProcessor> requestPostprocessors) {
		// A null queue skips everything, including the session and timer lookups.
		if (requestPostprocessors != null) {
			ObjectServicePostProcessor currentPostProcessor = null;
			// getSession() here creates a session if the request has none.
			ServletContext servletContext = request.getSession().getServletContext();
			MWSupplier mwSupplier = (MWSupplier) servletContext.getAttribute(MWSupplier.NAME);
			try (AutoCloseable metricsTimer = mwSupplier.getMetricsTimerForObjServPostProcessor(request);) {
				for (ObjectServicePostProcessor postProcessorInstance : requestPostprocessors) {
					currentPostProcessor = postProcessorInstance;
					LOGGER.debug("Executing configured post processor: {}", currentPostProcessor.getClass().getName());
					currentPostProcessor.execute(fabricRequestManager, fabricResponseManager);
				}
			} catch (Throwable e) {
				// Catching Throwable also turns errors, and failures while closing the timer, into
				// this payload; the message names the last processor that was started.
				String errMsg = String.format("Execution of response processor [%s] failed with error.",
						currentPostProcessor.getClass().getName());
				LOGGER.error(errMsg, e);

				JsonObject errorJson = new JsonObject();
				errorJson.addProperty(Param.ERR_MSG, errMsg);
				errorJson.addProperty(Param.OPSTATUS, RESPONSE_PROCESSOR_EXECUTION_FAILED);
				// Replaces the payload, e.g. with the message naming the processor class under
				// Param.ERR_MSG and 16001 under Param.OPSTATUS.
				fabricResponseManager.getPayloadHandler().updatePayloadAsJson(errorJson);
			}

		}
	}

	private CustomCodeUtils() {
	}

}
