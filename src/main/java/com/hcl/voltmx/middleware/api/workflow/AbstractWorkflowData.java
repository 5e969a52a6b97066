package com.hcl.voltmx.middleware.api.workflow;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Fields common to all workflow input data. Setters are package-private, so only the builders in
 * this package fill them; the workflow engine reads them through the getters.
 */
public abstract class AbstractWorkflowData implements WorkflowData {

	/**
	 * Every field stays null until a builder in this package sets it.
	 */
	private String workflowName;

	private String requestId;

	private String authToken;

	private JsonObject requestJson;

	private Map<String, Object> sessionMap;

	public String getWorkflowName() {
		return workflowName;
	}

	void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	public String getRequestId() {
		return requestId;
	}

	void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAuthToken() {
		return authToken;
	}

	void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public JsonObject getRequestJson() {
		return requestJson;
	}

	void setRequestJson(JsonObject requestJson) {
		this.requestJson = requestJson;
	}

	public Map<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * The map is stored as given, not copied, so later changes by its owner show through
	 * getSessionMap.
	 */
	void setSessionMap(Map<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
}
