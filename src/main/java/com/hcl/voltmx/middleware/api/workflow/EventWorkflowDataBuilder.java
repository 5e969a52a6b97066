/*
 * Adds a topic name to the shared builder fields and produces EventWorkflowData from them.
 */
package com.hcl.voltmx.middleware.api.workflow;

public class EventWorkflowDataBuilder extends AbstractWorkflowDataBuilder {
	private String topicName;

	public EventWorkflowDataBuilder withTopicName(String topic) {
		this.topicName = topic;
		return this;
	}

	/**
	 * Copies the builder's current values into a new object. Unset fields become null, and later
	 * changes to the builder do not affect objects already built.
	 */
	public EventWorkflowData build() {
		EventWorkflowData eventWorkflowData = new EventWorkflowData(this.topicName);
		eventWorkflowData.setWorkflowName(getWorkflowName());
		eventWorkflowData.setRequestId(getRequestId());
		eventWorkflowData.setAuthToken(this.getAuthToken());
		eventWorkflowData.setRequestJson(getRequestJson());
		eventWorkflowData.setSessionMap(getSessionMap());
		return eventWorkflowData;
	}
}
