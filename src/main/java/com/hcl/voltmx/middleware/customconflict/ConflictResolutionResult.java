package com.hcl.voltmx.middleware.customconflict;

import com.google.gson.JsonObject;
import com.hcl.voltmx.middleware.common.ActionType;

/**
 * Outcome returned by each CustomConflictResolver method: resolved JSON data, the action to take
 * and whether to submit to the server.
 */
public class ConflictResolutionResult {
	private JsonObject resolveddata;
	private ActionType actionType;
	private boolean submitToServer;
	
	public ConflictResolutionResult(JsonObject resolveddata, ActionType actionType, boolean submitToServer) {
		this.resolveddata = resolveddata;
		this.actionType = actionType;
		this.submitToServer = submitToServer;
	}	
	
	/**
	 * Defaults are null data, null action and submitToServer false.
	 */
	public ConflictResolutionResult() {
		this(null, null, false);	
	}
	
	public JsonObject getResolveddata() {
		return resolveddata;
	}
	
	public ActionType getActionType() {
		return actionType;
	}
	
	public boolean isSubmitToServer() {
		return submitToServer;
	}

	/**
	 * actionType is the only field that can change after construction.
	 */
	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
}
