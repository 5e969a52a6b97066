package com.hcl.voltmx.middleware.metrics;

import com.hcl.voltmx.middleware.exceptions.MetricsException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The Class VoltmxCustomMetricsDataSet.
 */
public class VoltmxCustomMetricsDataSet implements Serializable{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The wrapped KonyCustomMetricsDataSet instance. */
	private KonyCustomMetricsDataSet proxy;
	
	/**
	 * Constructor of the VoltmxCustomMetricsDataSet class.
	 *
	 */
	public VoltmxCustomMetricsDataSet() {
		// The no-arg form owns a fresh data set; the other constructor shares srcObj, so edits
		// show through every wrapper of it.
		this.proxy=new KonyCustomMetricsDataSet();
	}
	
	public VoltmxCustomMetricsDataSet(KonyCustomMetricsDataSet srcObj) {
		this.proxy=srcObj;
	}
	
	/**
	 * Gives the wrapped instance itself, which is what VoltmxCustomMetrics stores.
	 */
	public KonyCustomMetricsDataSet getProxy() {
		return proxy;
	}
	
	/**
	 * API to set metrics as String type.
	 *
	 * @param key the key
	 * @param value		String type value
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsString(String key, String value) throws MetricsException {
		proxy.setMetricsString(key, value);
	}   
	
	/**
	 * API to set metrics as boolean type.
	 *
	 * @param key the key
	 * @param value		boolean type value
	 */
	public void setMetricsBoolean(final String key, final boolean value) {
		proxy.setMetricsBoolean(key, value);
	}
	
	/**
	 * API to set metrics as long type.
	 *
	 * @param key the key
	 * @param value		long type value
	 */
	public void setMetricsLong(final String key, final long value) {
		proxy.setMetricsLong(key, value);
	}

	/**
	 * API to set metrics as double type.
	 *
	 * @param key the key
	 * @param value		double type value
	 */
	public void setMetricsDouble(final String key, final double value) {
		proxy.setMetricsDouble(key, value);
	}
	
	/**
	 * API to set metrics Date type.
	 * The date is parsed in yyyy-MM-dd format.
	 * 
	 * @param key the key
	 * @param date		Date type with default format yyyy-MM-dd 
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsDate(final String key,final Date date) throws MetricsException {
		proxy.setMetricsDate(key, date);
	}
	
	/**
	 * API to set metrics Date type with given string date value.
	 * The date is parsed in yyyy-MM-dd format.
	 *
	 * @param key the key
	 * @param dateStr  the date str
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsDate(String key, String dateStr) throws MetricsException {
		proxy.setMetricsDate(key, dateStr);
	}
	
	/**
	 * API to set metrics Date type with given string date value and format.
	 *
	 * @param key the key
	 * @param dateStr  the date str
	 * @param format  the format
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsDate(String key, String dateStr, String format) throws MetricsException {
		proxy.setMetricsDate(key, dateStr, format);
	}
    
	/**
	 * API to set metrics Timestamp type.
	 * The timestamp format is inferred from the value.
	 *
	 * @param key the key
	 * @param value  the value
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsTimestamp(String key, String value) throws MetricsException {
		// The format is inferred from the value; a value matching no known pattern throws
		// MetricsException.
		proxy.setMetricsTimestamp(key, value);
	}
	
	/**
	 * API to set metrics Timestamp type with custom format String.
	 *
	 * @param key the key
	 * @param value  the value
	 * @param pattern  the pattern
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsTimestamp(String key, String value, String pattern) throws MetricsException {
		proxy.setMetricsTimestamp(key, value, pattern);
	}      
	
	/**
	 * Get the value for the respective key in metricsMap.
	 *
	 * @param key the key
	 * @return the object
	 */
	public Object get(String key) {
		return proxy.get(key);
	}
	
	/**
	 * API to remove any metrics data.
	 *
	 * @param key the key
	 * @return true if data is found and removed successfully, else false.
	 */
	public boolean remove(String key) {
		return proxy.remove(key);
	}
	
	/**
	 * Gets the number of data items.
	 *
	 * @return number of data items.
	 */
	public int size() {
		return proxy.size();
	}

	/**
	 * Return JSON string representing all elements of metricsMap.
	 *
	 * @return the string
	 */
	@Override
    public String toString() {
		return proxy.toString();
	}
	
	/**
	 * Gets the date string.
	 * A null date means the current date; a null formatter means yyyy-MM-dd HH:mm:ss.
	 *
	 * @param date the date
	 * @param formatter 
	 * @return the date string
	 */
	public static String getDateString(Date date, SimpleDateFormat formatter) {
		// A null date means the current time, and a null formatter means yyyy-MM-dd HH:mm:ss.
		return KonyCustomMetricsDataSet.getDateString(date,formatter);
	}
	
	/**
	 * Get the Map<String,Object> object.
	 *
	 * @return map object
	 */
	public Map<String, Object> getMetricsMap() {
		// Live map of the wrapped data set; writes through it skip validation.
		return proxy.getMetricsMap();
	}

	
}
