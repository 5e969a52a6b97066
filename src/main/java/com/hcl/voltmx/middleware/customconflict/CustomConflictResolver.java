/*
 * Callback for custom sync conflict handling, with one method per client/server action pair. Each
 * method gets both JSON payloads and a ConflictContext and returns a ConflictResolutionResult.
 */
package com.hcl.voltmx.middleware.customconflict;

import com.google.gson.JsonObject;

public interface CustomConflictResolver {
	public ConflictResolutionResult resolveClientCreateServerExists(JsonObject clientData, JsonObject serverData, ConflictContext context);
	public ConflictResolutionResult resolveClientUpdateServerUpdate(JsonObject clientData, JsonObject serverData, ConflictContext context);
	public ConflictResolutionResult resolveClientUpdateServerDelete(JsonObject clientData, JsonObject serverData, ConflictContext context);
	public ConflictResolutionResult resolveClientDeleteServerUpdate(JsonObject clientData, JsonObject serverData, ConflictContext context);		
}
