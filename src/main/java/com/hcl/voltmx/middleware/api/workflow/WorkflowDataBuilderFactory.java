/*
 * Provides the builder used to assemble event workflow data.
 */
package com.hcl.voltmx.middleware.api.workflow;

public interface WorkflowDataBuilderFactory {

	public EventWorkflowDataBuilder getEventWorkflowDataBuilder();

}
