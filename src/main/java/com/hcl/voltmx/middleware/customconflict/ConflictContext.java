/*
 * Mutable bean describing one sync conflict: service, object, version, field and key names,
 * soft-delete settings, conflict type, query parameters and the client and server actions. It is
 * filled through setters and passed as the context argument to each CustomConflictResolver method.
 * Setters store the given references as they are. The collection getters hand back read-only views
 * of those same objects.
 */
package com.hcl.voltmx.middleware.customconflict;

import com.hcl.voltmx.middleware.common.ActionType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConflictContext {

	private String serviceId;
	private String objectId;
	private boolean offline;
	private String version;
	private Set<String> fields;
	private List<String> primaryKeys;
	private String softDeleteFieldName;
	private String softDeleteDeletedValue;
	private String softDeleteActiveValue;
	private String deltaContextFieldName;
	private boolean serverDataSoftDeleted;
	private String conflictType;
	private ActionType clientAction;
	private ActionType serverAction;
	private Map<String, String> queryParams;

	public String getServiceId() {
		return serviceId;
	}

	public String getObjectId() {
		return objectId;
	}

	public boolean isOffline() {
		return offline;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Collections.unmodifiableSet blocks writes through this view, but later changes to the set
	 * passed to setFields still show through. It throws NullPointerException if setFields was
	 * never called with a non-null set.
	 */
	public Set<String> getFields() {
		return Collections.unmodifiableSet(this.fields);
	}

	/**
	 * Same contract as getFields: a read-only live view that throws NullPointerException until
	 * setPrimaryKeys has supplied a list.
	 */
	public List<String> getPrimaryKeys() {
		return Collections.unmodifiableList(this.primaryKeys);
	}

	public String getConflictType() {
		return conflictType;
	}

	/**
	 * Read-only live view of the map given to setQueryParams; throws NullPointerException while
	 * that map is null.
	 */
	public Map<String, String> getQueryParams() {
		return Collections.unmodifiableMap(queryParams);
	}

	public String getSoftDeleteFieldName() {
		return softDeleteFieldName;
	}

	public String getSoftDeleteDeletedValue() {
		return softDeleteDeletedValue;
	}

	public String getSoftDeleteActiveValue() {
		return softDeleteActiveValue;
	}

	public String getDeltaContextFieldName() {
		return deltaContextFieldName;
	}

	public ActionType getClientAction() {
		return clientAction;
	}

	public ActionType getServerAction() {
		return serverAction;
	}

	public boolean isServerDataSoftDeleted() {
		return serverDataSoftDeleted;
	}

	public void setServerDataSoftDeleted(boolean serverDataSoftDeleted) {
		this.serverDataSoftDeleted = serverDataSoftDeleted;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOffline(boolean isOffline) {
		this.offline = isOffline;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Stores the caller's set without copying, so the caller can still change what getFields
	 * exposes.
	 */
	public void setFields(Set<String> fields) {
		this.fields = fields;
	}

	public void setPrimaryKeys(List<String> primaryKeys) {
		this.primaryKeys = primaryKeys;
	}

	public void setSoftDeleteFieldName(String softDeleteFieldName) {
		this.softDeleteFieldName = softDeleteFieldName;
	}

	public void setSoftDeleteDeletedValue(String softDeletedeletedValue) {
		this.softDeleteDeletedValue = softDeletedeletedValue;
	}

	public void setSoftDeleteActiveValue(String softDeleteactiveValue) {
		this.softDeleteActiveValue = softDeleteactiveValue;
	}

	public void setDeltaContextFieldName(String deltaContextFieldName) {
		this.deltaContextFieldName = deltaContextFieldName;
	}

	public void setClientAction(ActionType clientAction) {
		this.clientAction = clientAction;
	}

	public void setServerAction(ActionType serverAction) {
		this.serverAction = serverAction;
	}

	public void setConflictType(String conflictType) {
		this.conflictType = conflictType;
	}

	public void setQueryParams(Map<String, String> queryParams) {
		this.queryParams = queryParams;
	}
}
