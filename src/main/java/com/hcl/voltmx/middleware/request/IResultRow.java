package com.hcl.voltmx.middleware.request;

import com.google.gson.JsonElement;

/**
 * Interface to access JSON object of a data record to achieve field by name or
 * index operations.
 *
 */
public interface IResultRow {

	/**
	 * Raw JSON of the record, the base for field lookups by name or index.
	 */
	public JsonElement getJsonElement();
}
