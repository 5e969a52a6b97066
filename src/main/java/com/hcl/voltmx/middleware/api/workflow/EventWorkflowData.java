/*
 * Workflow input data that also carries an event topic name, fixed at construction.
 */
package com.hcl.voltmx.middleware.api.workflow;

public class EventWorkflowData extends AbstractWorkflowData {
	private final String topicName;

	public EventWorkflowData(String topic) {
		this.topicName = topic;
	}

	public String getTopicName() {
		return topicName;
	}
}
