/*
 * Gives access to the workflow data builder factory and returns an executor for supplied
 * WorkflowData.
 */
package com.hcl.voltmx.middleware.api.workflow;

import com.hcl.voltmx.middleware.service.registry.MappableService;

public interface WorkflowManager extends MappableService {
	public WorkflowDataBuilderFactory getWorkflowDataBuilderFactory();

	public WorkflowExecutorService getWorkflowExecutorService(WorkflowData wfData);

}
