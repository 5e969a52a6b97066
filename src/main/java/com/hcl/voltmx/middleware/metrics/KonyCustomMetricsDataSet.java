package com.hcl.voltmx.middleware.metrics;

import com.hcl.voltmx.middleware.exceptions.MetricsException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * The Class KonyCustomMetricsDataSet.
 */
public class KonyCustomMetricsDataSet implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	/**
	 * Logger instance
	 */
	private static final Logger LOGGER = LogManager.getLogger( KonyCustomMetricsDataSet.class);

	/**
	 * The Enum ISO.
	 */
	private enum ISO {
		
		/** The date. */
		DATE("yyyy-MM-dd") {
			boolean formatMatched(String value) {
				// dates are not inferred
				return false;
			}
		},
		
		/** The date time. */
		DATE_TIME("yyyy-MM-dd HH:mm:ss") {

			boolean formatMatched(String value) {
				// Only the length is compared, so any nineteen-character string counts as this
				// format and is then parsed with it.
				return getFormat().length() == value.length();
			}
		},

		/** The date time zone. */
		DATE_TIME_ZONE("yyyy-MM-dd HH:mm:ssz") {

			boolean formatMatched(String value) {
				boolean isFormatMatched = false;

				DateFormat dateFormat = new SimpleDateFormat(ISO.DATE_TIME_ZONE.getFormat());
				try {
					dateFormat.parse(value);
					isFormatMatched = true;
				} catch (ParseException e) {
					// A parse failure only logs and returns false, so inference moves on to the
					// next constant.
					LOGGER.warn("Date format parsing exeption for the format: yyyy-MM-dd HH:mm:ssz ", e.getMessage());
				}

				return isFormatMatched;
			}
		},

		/** The date time plus zulu. */
		DATE_TIME_PLUS_ZULU("yyyy-MM-dd HH:mm:ssXXX") {

			boolean formatMatched(String value) {
				int plusIndex = 19;
				// Index 19 is the first position after the nineteen-character date-time part,
				// where the offset sign has to be, followed by the offset as hh:mm.
				return value.length() == plusIndex + "+hh:mm".length() && value.indexOf('+') == plusIndex;
			}
		},

		/** The date time minus zulu. */
		DATE_TIME_MINUS_ZULU("yyyy-MM-dd HH:mm:ssXXX") {

			boolean formatMatched(String value) {
				int minusIndex = 19;
				// lastIndexOf is used because the date part itself holds '-' characters; only the
				// offset sign can sit at index 19.
				return value.length() == minusIndex + "-hh:mm".length() && value.lastIndexOf('-') == minusIndex;
			}
		}
		;

		/** The format. */
		private final String format;

		/**
		 * Instantiates a new iso.
		 *
		 * @param format the format
		 */
		ISO(String format) {
			this.format = format;
		}

		/**
		 * Gets the format.
		 *
		 * @return the format
		 */
		String getFormat() {
			return format;
		}

		/**
		 * Format matched.
		 *
		 * @param value the value
		 * @return true, if successful
		 */
		abstract boolean formatMatched(String value);

		/**
		 * Gets the timestamp format.
		 *
		 * @param timeStamp the time stamp
		 * @return the timestamp format
		 */
		static String getTimestampFormat(String timeStamp) {

			// Constants are tried in declaration order and the first match wins, so reordering
			// them changes which format is inferred.
			for (ISO dateTime: values()) {
				if(dateTime.formatMatched(timeStamp)) {
					return dateTime.getFormat();
				}
			}
			// A null here makes setMetricsDateOrTimestamp throw the timestamp error.
			return null;
		}
	}
	/** The key value map of metrics data. */
	private final Map<String, Object> metricsMap = new HashMap<>();

	
	/**
	 * Constructor of the KonyCustomMetricsDataSet class.
	 *
	 */
	public KonyCustomMetricsDataSet() {
	}

	/**
	 * API to set metrics as String type.
	 *
	 * @param key the key
	 * @param value		String type value
	 * @throws MetricsException the metrics exception
	 */
	public void setMetricsString(String key, String value) throws MetricsException {

			if (value != null) {
				metricsMap.put(key, value);
			} else {
				// Null values are rejected, and an existing key keeps its old value when this
				// throws.
				throw new MetricsException(Opstatus.METRICS_VALUE_NULL,key);
			}

	}

	/**
	 * API to set metrics as boolean type.
	 *
	 * @param key the key
	 * @param value		boolean type value
	 */
	public void setMetricsBoolean(final String key, final boolean value) {
		metricsMap.put(key, value);
	}

	/**
	 * API to set metrics as long type.
	 *
	 * @param key the key
	 * @param value		long type value
	 */
	public void setMetricsLong(final String key, final long value) {
		metricsMap.put(key, value);
	}

	public void setMetricsDouble(final String key, final double value) {
		metricsMap.put(key, value);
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
		if (date == null) {
			throw new MetricsException(Opstatus.METRICS_DATE_NULL);
		}
		// A new formatter on every call, because SimpleDateFormat holds state while formatting.
		final SimpleDateFormat formatter = new SimpleDateFormat(ISO.DATE.getFormat());
		final String dateValue = getDateString(date, formatter);
		metricsMap.put(key, dateValue);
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
		setMetricsDateOrTimestamp(key, dateStr, ISO.DATE.getFormat(), Opstatus.METRICS_DATEPARSE_ERROR);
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
		setMetricsDateOrTimestamp(key, dateStr, format, Opstatus.METRICS_DATEPARSE_ERROR);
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
		// A blank value is rejected before inference. The format is inferred from the value; if
		// nothing matches, the blank-format check raises METRICS_TS_ERROR.
		throwIfDateOrTSIsNull(value);
		setMetricsDateOrTimestamp(key, value, ISO.getTimestampFormat(value), Opstatus.METRICS_TS_ERROR);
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
		setMetricsDateOrTimestamp(key, value, pattern, Opstatus.METRICS_TSPARSE_ERROR);
	}


	/**
	 * Get the value for the respective key in metricsMap.
	 *
	 * @param key the key
	 * @return the object
	 */
	public Object get(String key) {
		return metricsMap.get(key);
	}

	/**
	 * API to remove any metrics data.
	 *
	 * @param key the key
	 * @return true if data is found and removed successfully, else false.
	 */
	public boolean remove(String key) {
		Object obj = metricsMap.remove(key);
		// A key that was never set and a key that was removed both give false, because null values
		// are never stored.
		return obj != null;
	}

	/**
	 * Gets the number of data items.
	 *
	 * @return number of data items.
	 */
	public int size() {
		return metricsMap.size();
	}

	/**
	 * Return JSON string representing all elements of metricsMap.
	 *
	 * @return the string
	 */
	@Override
    public String toString() {
		
        StringBuilder bufferStr = new StringBuilder("{");
        String quote = "\"";
        String colon = ":";
        String comma = ",";
        
		boolean first = true;
		// HashMap iteration order is not fixed, so the key order in the output can differ between
		// runs.
		for (Map.Entry<String,Object> entry : metricsMap.entrySet()) { 
			if(first) {
				first =false; 
			} else {
				bufferStr.append(comma); 
			}
			bufferStr.append(quote).append(entry.getKey()).append(quote).append(colon);
			
			Object value = entry.getValue(); 
			// Strings that look like arrays, such as "[1,2]", are written without quotes so they
			// stay JSON arrays. Other strings are written as JSON strings, escaped.
			if(value instanceof String && !isJSONArray(value)) {
				bufferStr.append(JSONObject.quote((String) value));
			} else {
				bufferStr.append(value);
			}
		} 
		bufferStr.append("}");
		
		return bufferStr.toString();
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

		if(date == null) {
			date = new Date();
		}
		
		if(formatter == null) {
			formatter = new SimpleDateFormat(ISO.DATE_TIME.getFormat());
		}	
		return formatter.format(date);
	}

	/**
	 * Get the Map<String,Object> object.
	 *
	 * @return map object
	 */
	public Map<String, Object> getMetricsMap() {
		// Returns the live map, so changes made through it bypass the null and format checks of
		// the setters.
		return metricsMap;
	}

	/**
	 * Sets the metrics date or timestamp.
	 *
	 * @param key the key
	 * @param dateStr the date str
	 * @param format the format
	 * @param error the error
	 * @throws MetricsException the metrics exception
	 */
	private void setMetricsDateOrTimestamp(final String key,  final String dateStr, final String format, final Opstatus error) throws MetricsException {
		// Blank values are rejected before the format, so the date-null error takes precedence.
		throwIfDateOrTSIsNull(dateStr);
		if(StringUtils.isBlank(format)) {
			throw new MetricsException(error,"null");
		}
		try {
			final SimpleDateFormat formatter = new SimpleDateFormat(format);
			final Date date = formatter.parse(dateStr);
			// The value is stored in its normalised form by formatting the parsed date again with
			// the same pattern, for example "2020-1-5" with yyyy-MM-dd becomes "2020-01-05".
			final String dateVal =  getDateString(date, formatter);
			metricsMap.put(key, dateVal);
		} catch (ParseException e) {
			// The pattern is passed as the message argument so that the failing format can be
			// reported.
			throw new MetricsException(e, error, format);
		}
		
	}
    /**
     * Checks if is JSON array.
     *
     * @param value the value
     * @return true, if is JSON array
     */
    private boolean isJSONArray(Object value) {
    	if( value instanceof String) {
    		String cval = (String)value;
    		if(cval.startsWith("[") && cval.endsWith("]") ) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Throw if date or TS is null.
     *
     * @param dateOrTS the date or TS
     * @throws MetricsException the metrics exception
     */
    private static void throwIfDateOrTSIsNull(final String dateOrTS) throws MetricsException {
		if (StringUtils.isBlank(dateOrTS)) {
			throw new MetricsException(Opstatus.METRICS_DATE_NULL);
		} 
		
    }
}
