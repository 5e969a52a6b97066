package com.hcl.voltmx.middleware.metrics;

import com.hcl.voltmx.middleware.exceptions.MetricsException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * This class wraps the KonyCustomMetrics class to add/ append a variable to metrics data set.
 *  It uses a proxy class KonyCustomMetrics to perform the operations and returns the data in the defined class forms.
 *  
 */
public class VoltmxCustomMetrics implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;

	/** The wrapped KonyCustomMetrics instance. */
	private KonyCustomMetrics proxy=null;

	/**
	 * Constructor of the VoltmxCustomMetrics class which creates an new instance of KonyCustomMetrics Class.
	 */

	public VoltmxCustomMetrics() {
		// The default constructor always creates its own container; the other constructor shares
		// the one passed in.
		this.proxy = new KonyCustomMetrics();
	}

	/**
	 * Constructor of the VoltmxCustomMetrics class.
	 *
	 * @param srcObj Instance of KonyCustomMetrics Class which directly initialized.
	 */

	public VoltmxCustomMetrics(KonyCustomMetrics srcObj) {
		// The given instance is used directly and is not copied, so changes show through both
		// wrappers. A null argument defers the failure to the first call.
		this.proxy = srcObj;
	}

	/**
	 * Returns the KonyCustomMetrics Instance which initialized the VoltmxCustomMetrics Class.
	 * @return the wrapped KonyCustomMetrics instance
	 */
	public KonyCustomMetrics getKonyCustomMetrics() {
		return proxy;
	}


	/**
	 * Adds the custom metrics.
	 *
	 * @param metricsDataSet the metrics data set
	 */
	public void addCustomMetrics(final VoltmxCustomMetricsDataSet metricsDataSet) {
		// Only the wrapped data set is stored, so later edits through either wrapper show up in
		// these metrics.
		proxy.addCustomMetrics(metricsDataSet.getProxy());
	}


	/**
	 * Adds the custom metrics.
	 *
	 * @param listOfMetricsDataSet the list of metrics data set
	 */
	public void addCustomMetrics(final List<VoltmxCustomMetricsDataSet> listOfMetricsDataSet) {
		// A null list is ignored here, unlike KonyCustomMetrics.addCustomMetrics, which fails on
		// null.
		if(listOfMetricsDataSet == null)
			return;

		for(VoltmxCustomMetricsDataSet metricsDataset:listOfMetricsDataSet) {
			this.addCustomMetrics(metricsDataset);
		}
	}

	/**
	 * Gets the custom metrics.
	 *
	 * @return the custom metrics
	 * @throws MetricsException the metrics exception
	 */

	public List<VoltmxCustomMetricsDataSet> getCustomMetrics() throws MetricsException {
		List<KonyCustomMetricsDataSet> listOfMetricsDataSet=proxy.getCustomMetrics();
		List<VoltmxCustomMetricsDataSet> retObj=new ArrayList<>();

		for(KonyCustomMetricsDataSet metricsDataset:listOfMetricsDataSet){
			// The returned wrappers are new objects but share their data sets with the stored
			// ones, so setters on them change the stored metrics.
			retObj.add(new VoltmxCustomMetricsDataSet(metricsDataset));
		}
		return retObj;
	}

	/**
	 * Gets the custom metrics JSON.
	 *
	 * @return the custom metrics JSON
	 */
	public String getCustomMetricsJSON() {
		// Returns null, not "[]", when no data sets are held.
		return proxy.getCustomMetricsJSON();
	}

	/**
	 * Gets the custom metrics JSON array.
	 *
	 * @return the custom metrics JSON array
	 */
	
	public JSONArray getCustomMetricsJSONArray() {
		return proxy.getCustomMetricsJSONArray();
	}

	/**
	 * Clear custom metrics.
	 *
	 * @return true, if successful
	 */
	public boolean clearCustomMetrics() {
		return proxy.clearCustomMetrics();
	}
}
