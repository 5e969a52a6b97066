/*
 * Collects the fields shared by workflow data objects through chained with-methods. Subclasses
 * read the values back through the getters when they build their concrete data object. Values are
 * stored as given, including nulls, and the session map is kept by reference, not copied.
 */
package com.hcl.voltmx.middleware.api.workflow;

import com.google.gson.JsonObject;

import java.util.Map;

public abstract class AbstractWorkflowDataBuilder {
	private String workflowName;
	private String authToken;
	private String requestId;
	private JsonObject requestJson;
	private Map<String, Object> sessionMap;

	public String getWorkflowName() {
		return workflowName;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getRequestId() {
		return requestId;
	}

	public JsonObject getRequestJson() {
		return requestJson;
	}

	public Map<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * Each with-method returns this typed as the abstract builder. A subclass method such as
	 * withTopicName must therefore be chained before these calls, or the result must be cast back.
	 */
	public AbstractWorkflowDataBuilder withWorkflowName(String wfName) {
		this.workflowName = wfName;
		return this;
	}

	public AbstractWorkflowDataBuilder withAuthToken(String token) {
		this.authToken = token;
		return this;
	}

	public AbstractWorkflowDataBuilder withRequestId(String reqId) {
		this.requestId = reqId;
		return this;
	}

	public AbstractWorkflowDataBuilder withInputData(JsonObject inputData) {
		this.requestJson = inputData;
		return this;
	}

	public AbstractWorkflowDataBuilder withSessionMap(Map<String, Object> map) {
		this.sessionMap = map;
		return this;
	}

}
