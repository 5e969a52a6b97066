package com.hcl.voltmx.middleware.api.workflow;

import com.hcl.voltmx.middleware.exceptions.WorkflowServiceException;

/**
 * The Interface WorkflowExecutorService.
 */
public interface WorkflowExecutorService {

	/**
	 * Invoke workflow.
	 *
	 * @throws WorkflowServiceException
	 */
	public void invokeWorkflow() throws WorkflowServiceException;

}
