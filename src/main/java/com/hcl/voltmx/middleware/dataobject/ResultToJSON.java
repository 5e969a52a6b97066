package com.hcl.voltmx.middleware.dataobject;

import com.hcl.voltmx.middleware.common.ConfigConstants;
import com.hcl.voltmx.middleware.common.DefaultResultParams;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.request.IResultRow;
import com.hcl.voltmx.middleware.utilities.ConfigUtility;
import com.hcl.voltmx.middleware.utilities.MaskUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ResultToJSON {

	/**
	 * Convert Result to a json object
	 * @param input Result
	 * @return Json string
	 * @throws JSONException
	 */
	public static String convert(Result input) throws JSONException {
		return convert(input, null);
	}
	
	/**
	 * Convert Result to a json object
	 * @param input Result
	 * @param dcresponse response whose headers receive the opstatus and error message
	 * @return Json string
	 * @throws JSONException
	 */
	public static String convert(Result input, DataControllerResponse dcresponse) throws JSONException {
		return convertResult(input, dcresponse, false);
	}

	/**
	 * Convert Dataset to a json object
	 * @param input Dataset
	 * @return JSONArray
	 * @throws JSONException
	 */
	public static JSONArray convertDataset(Dataset input) throws JSONException {
		return convertDataset(input, false);
	}

	/**
	 * Convert Record to a json object
	 * @param rec Record
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject convertRecord(Record rec) throws JSONException {
		return convertRecord(rec, false);
	}

	/**
	 * Same as convert, but with masking on: values whose names are in the mask key list are
	 * masked. No headers are set.
	 */
	public static String debugConvert(Result result) throws JSONException {
		return convertResult(result, null, true);
	}

	private static String convertResult(Result input, DataControllerResponse dcresponse, boolean mask) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		final boolean responseExist = null != dcresponse;
		// ResultSet may contain 3 types of data.
		// a. Array of parameters
		// b. Array of records
		// c. Array of Datasets
		// populate parameter data

		for (Param param : input.getAllParams()) {
			// Headers are set only when a response is given. Every param is still written to the
			// JSON, including opstatus and errmsg.
			if(responseExist && Param.OPSTATUS.equals(param.getName())) {
				dcresponse.getHeaders().put(ConfigConstants.X_KONY_SERVICE_OPSTATUS, param.getValue());
			}
			if(responseExist && Param.ERR_MSG.equals(param.getName()) && param.getValue() !=null ) {
				// CR and LF are stripped so the message can be carried as a single-line header
				// value.
				String errMsg =  param.getValue().replace("\n", "").replace("\r", "");
				dcresponse.getHeaders().put(ConfigConstants.X_KONY_SERVICE_MESSAGE, errMsg);
			}
			populateJsn(param, jsonObject, mask);
		}

		// populate records data
		input.getAllRecords().forEach(record -> jsonObject.put(record.getId(), convertRecord(record, mask)));

		// populate datasets data
		input.getAllDatasets().forEach(dataset -> jsonObject.put(dataset.getId(), convertDataset(dataset, mask)));

		// Row-style results also add their JSON under "records", replacing any record or dataset
		// of the same id written above. The Gson element is read back as org.json, so it is
		// written as the array or object it is.
		if (input instanceof IResultRow) {
			jsonObject.put("records", new JSONTokener(((IResultRow) input).getJsonElement().toString()).nextValue());
		}

		return jsonObject.toString();
	}

	private static JSONArray convertDataset(Dataset input, boolean mask) throws JSONException {
		JSONArray jArrayRecords = new JSONArray();

		for (Record rec : input.getAllRecords()) {
			jArrayRecords.put(convertRecord(rec, mask));
		}
		return jArrayRecords;
	}

	private static JSONObject convertRecord(Record input, boolean mask) throws JSONException {
		JSONObject jRec = new JSONObject();

		for (Param param : input.getAllParams()) {
			populateJsn(param, jRec, mask);
		}

		// populate sub-records data
		for (Record innerRecord : input.getAllRecords()) {
			jRec.put(innerRecord.getId(), convertRecord(innerRecord, mask));
		}

		// populate sub-datasets data
		for (Dataset subDataset : input.getAllDatasets()) {
			String id = subDataset.getId();
			JSONArray jSubRecords = convertDataset(subDataset, mask);
			// With jsonArraySupport on, append wraps even a single dataset in an outer array, e.g.
			// [[...]]. A repeated id adds to that array rather than replacing it.
			if(ConfigUtility.getBoolean(ConfigConstants.IS_JSON_ARRAY_SUPPORT, false)) {
				jRec.append(id, jSubRecords);
			}else {
				jRec.put(id, jSubRecords);
			}
		}
		return jRec;
	}

	/**
	 * Type decides the branch first: a "number" param checks its format, while "int", "double" and
	 * "boolean" parse with no format check, so a non-numeric value there throws
	 * NumberFormatException.
	 */
	private static void populateJsn(Param param, JSONObject jsonObject, boolean mask) throws JSONException {
		if (Param.NUMBER_CONST.equals(param.getType())) {
			if ("Currency".equals(param.getFormat())) {
				addToJsonObject(jsonObject, param.getName(), parseCurrency(param), mask);
			} else if ("Number".equals(param.getFormat())) {
				addToJsonObject(jsonObject, param.getName(), parseNumber(param), mask);
			} else if (NumberUtils.isCreatable(param.getValue())) {
				addToJsonObject(jsonObject, param.getName(), new BigDecimal(param.getValue()), mask);
			} else {
				addToJsonObject(jsonObject, param.getName(), param.getValue(), mask);
			}
		} else if (Param.INT_CONST.equals(param.getType())) {
			addToJsonObject(jsonObject, param.getName(), Integer.valueOf(param.getValue()), mask);
		} else if (Param.DOUBLE_CONST.equals(param.getType())) {
			addToJsonObject(jsonObject, param.getName(), Double.valueOf(param.getValue()), mask);
		} else if (Param.BOOLEAN_CONST.equals(param.getType())) {
			addToJsonObject(jsonObject, param.getName(), Boolean.valueOf(param.getValue()), mask);
		} else if (Param.COLLECTION_CONST.equals(param.getType())) {
			if (param.isObjectSet()) {
				jsonObject.put(param.getName(), param.getObjectValue());
			} else {
				// A plain string value for a collection becomes a one-element array, e.g. "a"
				// becomes ["a"].
				jsonObject.put(param.getName(), new JSONArray().put(param.getValue()));
			}
		} else if ("Currency".equals(param.getFormat())) {
			addToJsonObject(jsonObject, param.getName(), parseCurrency(param), mask);
		} else if ("Number".equals(param.getFormat())) {
			addToJsonObject(jsonObject, param.getName(), parseNumber(param), mask);
		} else if ("Date".equals(param.getFormat()) || param.getObjectValue() instanceof Date) {
			try {
				addToJsonObject(jsonObject, param.getName(), parseDate(param), mask);
			} catch (ParseException e) {
				addToJsonObject(jsonObject, param.getName(), param.getValue(), mask);
			}
		} else {
			addToJsonObject(jsonObject, param.getName(), param.getValue(), mask);
		}
	}

	/**
	 * Returns null when no format is set and no object value is present. A format with no "~"
	 * serves as both the input and output pattern, e.g. "yyyy-MM-dd".
	 */
	private static String parseDate(Param param) throws ParseException {
		String st = null;
		String formatValue = param.getFormatValue();
		if (StringUtils.isNotBlank(formatValue)) {
			// format value is either "format" or "inputFormat~outputFormat"
			String[] tokens = formatValue.trim().split("~");
			String inputFormat;
			String outputFormat;
			// With "a~b~c" only the first two tokens are used.
			if (tokens.length == 1) {
				inputFormat = tokens[0];
				outputFormat = tokens[0];
			} else {
				inputFormat = tokens[0];
				outputFormat = tokens[1];
			}
			Date date = null;
			if(param.getObjectValue() instanceof Date) {
				date = (Date) param.getObjectValue();
			}else {
				// SimpleDateFormat is created on each call because it is not thread-safe.
				date = new SimpleDateFormat(inputFormat).parse(param.getValue());
			}
			
			st = new SimpleDateFormat(outputFormat).format(date);
		} else if(param.isObjectSet() && param.getObjectValue() != null) {
			st = param.getObjectValue().toString();
		}

		return st;
	}

	/**
	 * Both this and parseCurrency use the default locale, e.g. 1234.5 gives "1,234.5" in an
	 * English locale. The result is a string, not a JSON number.
	 */
	private static String parseNumber(Param param) {
		return NumberFormat.getInstance().format(Double.parseDouble(param.getValue()));
	}

	private static String parseCurrency(Param param) {
		return NumberFormat.getCurrencyInstance().format(Double.parseDouble(param.getValue()));
	}

	private static void addToJsonObject(JSONObject jsonObject, String name, Object value, boolean mask)
			throws JSONException {
		// Masking takes precedence over accumulation. Masked names are always written with put, so
		// a repeated masked name keeps only the last value. Names match the mask keys in any case.
		if (mask && MaskUtils.getKeyList().stream().anyMatch(key -> key.equalsIgnoreCase(name))) {
			jsonObject.put(name, MaskUtils.maskString(String.valueOf(value)));
		} else if(!isDefaultParam(name) && ConfigUtility.getBoolean(ConfigConstants.IS_JSON_ARRAY_SUPPORT, false)){
			jsonObject.accumulate(name, value);
		}else {
			jsonObject.put(name, value);
		}
	}
	
	/**
	 * Compares against the enum constant names exactly, so matching is case-sensitive.
	 */
	public static boolean isDefaultParam(String paramName) {
		for(DefaultResultParams param: DefaultResultParams.values()) {
			if(param.name().equals(paramName)) {
				return true;
			}
		}
		return false;
	}
	
	private ResultToJSON() {

	}
}
