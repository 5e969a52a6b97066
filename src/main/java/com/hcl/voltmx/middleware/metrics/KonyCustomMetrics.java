package com.hcl.voltmx.middleware.metrics;

import com.hcl.voltmx.middleware.exceptions.MetricsException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class provide type safe methods to add/append a variable to metrics data
 * set.
 *
 */
public class KonyCustomMetrics implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	/**
	 * Logger instance
	 */
	private static final Logger LOGGER = LogManager.getLogger( KonyCustomMetrics.class);
	/** The custom metrics data list. */
	private final List<KonyCustomMetricsDataSet> customMetricsDataList = new ArrayList<>();

	/**
	 * Adds the custom metrics.
	 *
	 * @param metricsDataSet the metrics data set
	 */
	public void addCustomMetrics(final KonyCustomMetricsDataSet metricsDataSet) {
		customMetricsDataList.add(metricsDataSet);
	}

	/**
	 * Adds the custom metrics.
	 *
	 * @param listOfMetricsDataSet the list of metrics data set
	 */
	public void addCustomMetrics(final List<KonyCustomMetricsDataSet> listOfMetricsDataSet) {
		// A null list fails here; duplicate entries are kept as they are.
		customMetricsDataList.addAll(listOfMetricsDataSet);
	}

	/**
	 * Gets the custom metrics.
	 *
	 * @return the custom metrics
	 * @throws MetricsException the metrics exception
	 */
	public List<KonyCustomMetricsDataSet> getCustomMetrics() throws MetricsException {
		LOGGER.debug("returning custom metrics: {}", customMetricsDataList.size() );
		// Hands back a copy, so callers can add to or clear the returned list without changing the
		// stored data sets.
		return new ArrayList<>(customMetricsDataList);
	}

	/**
	 * Gets the custom metrics JSON.
	 *
	 * @return the custom metrics JSON
	 */
	public String getCustomMetricsJSON() {
		final JSONArray jsonArray = getCustomMetricsJSONArray();
		// An empty list yields null instead of "[]", so callers must treat null as "no custom
		// metrics".
		return  jsonArray.length() > 0 ? jsonArray.toString() : null;
	}

	/**
	 * Gets the custom metrics JSON array.
	 *
	 * @return the custom metrics JSON array
	 */
	public JSONArray getCustomMetricsJSONArray() {
		final JSONArray jsonArray = new JSONArray();
		// Each data set's toString output is parsed back as JSON; a failing entry is logged and
		// left out, and the entries after it are still added.
		customMetricsDataList.forEach(data -> {
			try {
				jsonArray.put(new JSONObject(data.toString()));
			} catch (Exception e) {
				LOGGER.error("JSONExeption", e);
			}
		});
		return jsonArray;
	}

	/**
	 * Clear custom metrics.
	 *
	 * @return true, if successful
	 */
	public boolean clearCustomMetrics() {
		// Always reports true, whether or not anything was stored.
		customMetricsDataList.clear();
		return true;
	}
}
