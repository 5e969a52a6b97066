package com.hcl.voltmx.middleware.metrics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The Class MetricsBean captures the data related to a service call.
 */
public class MetricsBean implements Cloneable {

	/** The name. */
	public static final String NAME = "metricsBean";
	
	/** The parent timer name. */
	private String parentTimerName;
	
	/** The service name. */
	private String serviceName;
	
	/** The parent service name. */
	private String parentServiceName;
	
	/** The parent service group. */
	private String  parentServiceGroup;

	/**
	 * Parent Service Name in metric publisher call (this might be different from
	 * Parent service name in case of native)
	 */
	private String  parentServiceNameForMetrics;
	
	/** The param map. */
	private final Map<String , Object> paramMap = new ConcurrentHashMap<>();
	
	/** The kony custom metrics. */
	private KonyCustomMetrics konyCustomMetrics = new KonyCustomMetrics();

	/** The is valid service call flag. */
	private boolean isValidServiceCall;
	
	/**
	 * Gets the parent timer name.
	 *
	 * @return the parent timer name
	 */
	public String getParentTimerName() {
		return parentTimerName;
	}
	
	/**
	 * Sets the parent timer name.
	 *
	 * @param parentTimerName the new parent timer name
	 */
	public void setParentTimerName(String parentTimerName) {
		this.parentTimerName = parentTimerName;
	}
	
	/**
	 * Gets the service name.
	 *
	 * @return the service name
	 */
	public String getServiceName() {
		return serviceName;
	}
	
	/**
	 * Sets the service name.
	 *
	 * @param serviceName the new service name
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	/**
	 * Gets the parent service name.
	 *
	 * @return the parent service name
	 */
	public String getParentServiceName() {
		return parentServiceName;
	}
	
	/**
	 * Sets the parent service name.
	 *
	 * @param parentServiceName the new parent service name
	 */
	public void setParentServiceName(String parentServiceName) {
		this.parentServiceName = parentServiceName;
	}
	/**
	 * Gets the parent service name for metrics.
	 *
	 * @return the parent service name for metrics
	 */
	public String getParentServiceNameForMetrics() {
		return parentServiceNameForMetrics;
	}
	
	/**
	 * Sets the parent service name for metrics.
	 *
	 * @param parentServiceNameForMetrics the new parent service name for metrics
	 */
	public void setParentServiceNameForMetrics(String parentServiceNameForMetrics) {
		this.parentServiceNameForMetrics = parentServiceNameForMetrics;
	}
	
	/**
	 * Gets the parent service group.
	 *
	 * @return the parent service group
	 */
	public String getParentServiceGroup() {
		return parentServiceGroup;
	}
	
	/**
	 * Sets the parent service group.
	 *
	 * @param parentServiceGroup the new parent service group
	 */
	public void setParentServiceGroup(String parentServiceGroup) {
		this.parentServiceGroup = parentServiceGroup;
	}

	/**
	 * Adds the given value to the param.
	 *
	 * @param paramName  the param name
	 * @param paramValue the param value
	 */
	public void incrementParamValue(String paramName, long paramValue) {
		// A missing param counts as 0. An existing non-Long value makes the cast in
		// getParamValueAsLong throw ClassCastException. The read and the put are separate steps,
		// so concurrent increments can lose updates.
		final Long newParamValue = paramValue + getParamValueAsLong(paramName);
		paramMap.put(paramName, newParamValue);
	}
	
	/**
	 * Gets the param value.
	 *
	 * @param paramName the param name
	 * @return the param value
	 */
	public Long getParamValueAsLong(String paramName) {
		long paramValue = 0;
		if(paramMap.containsKey(paramName)) {
			// Only Long values are supported; storing an Integer under the same key through
			// addParam makes this cast fail.
			paramValue = (Long) paramMap.get(paramName) ;
		}
		
		return paramValue;
	}
	
	/**
	 * Adds the param.
	 *
	 * @param paramKey the param key
	 * @param paramVal the param val
	 */
	public void addParam(String paramKey, Object paramVal){
		//Don't allow adding params to in the map if it is already present or if it is null.
		if(paramVal != null) { 
			// First write wins, so later addParam calls never replace a value. ConcurrentHashMap
			// rejects null keys.
			if (!paramMap.containsKey(paramKey)) {
				paramMap.put(paramKey, paramVal);
			}
		}
	}
	
	/**
	 * Gets the param.
	 *
	 * @param paramKey the param key
	 * @return the param
	 */
	public Object getParam(String paramKey){
		return paramMap.get(paramKey);
	}
	
	/**
	 * Gets the param.
	 *
	 * @param paramKey the param key
	 * @return the param as string
	 */
	public String getParamAsString(String paramKey) {
		// The cast throws if the stored value is not a String.
		return (String) paramMap.get(paramKey);
	}
	
	/**
	 * Gets the param map.
	 *
	 * @return the param map
	 */
	public Map<String, Object> getParamMap(){
		return paramMap;
	}	
	
	/**
	 * Gets the kony custom metrics.
	 *
	 * @return the kony custom metrics
	 */
	public KonyCustomMetrics getKonyCustomMetrics() {
		return konyCustomMetrics;
	}

	/**
	 * Sets the kony custom metrics.
	 *
	 * @param konyCustomMetrics the new kony custom metrics
	 */
	public void setKonyCustomMetrics(KonyCustomMetrics konyCustomMetrics) {
		this.konyCustomMetrics = konyCustomMetrics;
	}
	
	/**
	 * Adds the kony custom metrics.
	 *
	 * @param konyCustomMetricDatasets the kony custom metric datasets
	 */
	public void addKonyCustomMetrics(List<KonyCustomMetricsDataSet> konyCustomMetricDatasets){
		// Each data set is appended to the current container, so replacing it through
		// setKonyCustomMetrics drops earlier additions from this bean's view.
		for(KonyCustomMetricsDataSet konyCustomMetricsDataset : konyCustomMetricDatasets) {
			konyCustomMetrics.addCustomMetrics(konyCustomMetricsDataset);
		}
	}

	/**
	 * Copies value of specific key from internal paramMap to JSONObject dest.
	 *
	 * @param paramKey key whose value is to be copied
	 * @param dest     JSONObject where value is copied
	 */
	public void copyParam(String paramKey, JSONObject dest) {
		Object paramValue = paramMap.get(paramKey);
		if (paramValue != null) {
			dest.put(paramKey, paramValue);
		}
	}

	/**
	 * Copies value of specific key from internal paramMap to JSONObject dest. If
	 * param value is not present inside paramMap then default value is copied to
	 * dest.
	 *
	 * @param paramKey      key whose value is to be copied
	 * @param dest          JSONObject where value is copied
	 * @param defaultValue  default value
	 */
	public void copyParam(String paramKey, JSONObject dest, Object defaultValue) { 
		// If the key is absent and defaultValue is null, org.json removes the key from dest
		// instead of writing it.
		dest.put(paramKey, paramMap.getOrDefault(paramKey, defaultValue));
	} 

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public MetricsBean clone() {
		MetricsBean m;
		try {
			// This is a shallow copy, so the clone shares paramMap and konyCustomMetrics with the
			// original.
			m = (MetricsBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// since we are Cloneable, we would not come here
			// we still need to handle it to keep compiler happy
			m = new MetricsBean();
		}
		return m;
	}

	/**
	 * Checks if is valid service call.
	 *
	 * @return the isValidServiceCall
	 */
	public boolean isValidServiceCall() {
		return isValidServiceCall;
	}

	/**
	 * Sets the checks if is valid service call.
	 *
	 * @param isValidServiceCall the isValidServiceCall to set
	 */
	public void setIsValidServiceCall(boolean isValidServiceCall) {
		this.isValidServiceCall = isValidServiceCall;
	}

}
