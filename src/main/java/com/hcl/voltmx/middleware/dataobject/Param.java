package com.hcl.voltmx.middleware.dataobject;

import com.hcl.voltmx.middleware.utilities.XmlUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class Param implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String OPSTATUS = "opstatus";
	public static final String ERR_MSG = "errmsg";
    public static final String HTTP_STATUS_CODE = "httpStatusCode";

	public static final String INT_CONST = "int";
	public static final String STRING_CONST = "string";
	public static final String NUMBER_CONST = "number";
	public static final String DOUBLE_CONST = "double";
	public static final String BOOLEAN_CONST = "boolean";
	public static final String COLLECTION_CONST = "collection";

	private String name;
	private String value;
	private String type;
	private String format;
	private String formatValue;
	private String accessType;
	/**
	 * Object values are transient, so after serialization only the string fields survive, and
	 * isObjectSet reads false.
	 */
	private transient boolean isObjectSet;
	private transient Object objectValue;

	public Param() {
		this("", "");
	}

	public Param(String name, String value) {
		this(name, value, "");
	}

	public Param(String name, String value, String type) {
		this(name, value, type, "", "");
	}

	public Param(String name, String value, String type, String format, String formatValue) {
		this(name, value, type, format, formatValue, "");
	}

	public Param(String name, String value, String type, String format, String formatValue, String accessType) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.format = format;
		this.formatValue = formatValue;
		this.accessType = accessType;
	}

	/**
	 * Returns the name of the param
	 * 
	 * @return the name of the param
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the <em>name</em> of the param
	 * 
	 * @param name the name of the param
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the <em>value</em> of the param
	 * 
	 * @return the value of the param
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the <em>value</em> of the param
	 * 
	 * @param value the value of the param
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the type of the param
	 * 
	 * @return the type of the param
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type of the param
	 * 
	 * @param type the type of the param
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the format of the param
	 * 
	 * @return the format of the param
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets the format of the param
	 * 
	 * @param format the format of the param
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Returns the format value of the param
	 * 
	 * @return the format value of the param
	 */
	public String getFormatValue() {
		return formatValue;
	}

	/**
	 * Sets the format <em>value</em> of the param
	 * 
	 * @param formatValue the format value of the param
	 */
	public void setFormatValue(String formatValue) {
		this.formatValue = formatValue;
	}

	/**
	 * Returns the access type of the param
	 * 
	 * @return the access type of the param
	 */
	public String getAccessType() {
		return accessType;
	}

	/**
	 * Sets the access type of the param
	 * 
	 * @param accessType the access type of the param
	 */
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	/**
	 * Returns the <em>value</em> of the param in escape XML format
	 * 
	 * @return the value of the param in escape XML format
	 */
	public String getEscapeXMLValue() {
		// Blank and null values are returned unchanged without escaping.
		return StringUtils.isNotBlank(value) ? XmlUtils.escapeXmlResponse(value) : value;
	}

	/**
	 * Returns true if value has been set using {@link Param#setObjectValue(Object)}, false otherwise 
	 *
	 * @return is value set or not
	 */
	public boolean isObjectSet() {
		return isObjectSet;
	}

	/**
	 * Returns the <em>object value</em> of the param
	 * 
	 * @return the object value of the param
	 */
	public Object getObjectValue() {
		// Once setObjectValue has been called, the object value wins even if it is null.
		return isObjectSet ? objectValue : value;
	}

	/**
	 * Sets the <em>object value</em> of the param
	 * 
	 * @param objectValue the object value of the param
	 */
	public void setObjectValue(Object objectValue) {
		this.objectValue = objectValue;
		isObjectSet = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Param [name=" + getName() + ", value=" + getObjectValue() + "]";
	}

	Param getCopy() {
		final Param clonedParam = new Param(name, value, type, format, formatValue, accessType);

		if (isObjectSet()) {
			// The object value is shared, not copied, so a collection array is the same instance
			// in both params.
			clonedParam.setObjectValue(objectValue);
		}
		return clonedParam;
	}
}
