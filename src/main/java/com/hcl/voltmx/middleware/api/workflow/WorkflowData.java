package com.hcl.voltmx.middleware.api.workflow;

/**
 * The Interface WorkflowData. Used for containing workflow input data.
 */
public interface WorkflowData {

}
