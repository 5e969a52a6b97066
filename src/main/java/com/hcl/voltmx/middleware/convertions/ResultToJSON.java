/*
 * Static facade whose every method passes its arguments unchanged to the same-named static method
 * of the dataobject ResultToJSON and returns that result. Any JSONException propagates untouched,
 * and the class keeps no state, so behaviour changes belong in the target class.
 */
package com.hcl.voltmx.middleware.convertions;

import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Dataset;
import com.hcl.voltmx.middleware.dataobject.Record;
import com.hcl.voltmx.middleware.dataobject.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts Result to JSON.
 *
 * Deprecated: delegates to com.hcl.voltmx.middleware.dataobject.ResultToJSON, which should be used instead.
 */
@Deprecated
public final class ResultToJSON {
	
	public static String convert(Result result) throws JSONException {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.convert(result);
	}

	/**
	 * The response object is handed straight through; what is read from it is decided by the
	 * target method.
	 */
	public static String convert(Result result, DataControllerResponse dcresponse) throws JSONException {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.convert(result, dcresponse);
	}

	public static JSONArray convertDataset(Dataset dataset) throws JSONException {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.convertDataset(dataset);
	}

	public static JSONObject convertRecord(Record record) throws JSONException {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.convertRecord(record);
	}

	public static String debugConvert(Result result) throws JSONException {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.debugConvert(result);
	}
	
	public static boolean isDefaultParam(String paramName) {
		return com.hcl.voltmx.middleware.dataobject.ResultToJSON.isDefaultParam(paramName);
	}
	
	/**
	 * The private empty constructor blocks instances, since every member is a static forwarder.
	 */
	private ResultToJSON() {
		
	}
}
