/*
 * Contract for the outgoing side of a data controller call. It carries named attributes, the
 * response body as a string with its charset, the status code, a redirect location, and cookies
 * and headers. Device cookies and headers are a second pair, kept apart from the plain ones. It
 * also offers a clone described as a deep copy.
 */
package com.hcl.voltmx.middleware.controller;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public interface DataControllerResponse {

	public abstract <T> void setAttribute(String name, T value);

	public abstract <T> T getAttribute(String key);
	/**
	 * get attribute names
	 * @return
	 */
	public abstract Iterator<String> getAttributeNames();

	public void setResponse(String Response);

	public String getResponse();

	public void setCharsetEncoding(String charsetEncoding);

	public String getCharsetEncoding();

	public void setStatusCode(int statusCode);

	public int getStatusCode();

	public void setCookies(List<Cookie> cookies);

	public List<Cookie> getCookies();

	public void setLocation(String location);

	public String getLocation();

	public void setHeaders(Map<String,String> headers);

	public Map<String,String> getHeaders();

	/**
	 * A separate list from setCookies, so setting one does not replace the other; the same holds
	 * for the device headers and setHeaders.
	 */
	public void setDeviceCookies(List<Cookie> deviceCookies);

	public List<Cookie> getDeviceCookies();

	public void setDeviceHeaders(Map<String, String> deviceHeaders);

	public Map<String, String> getDeviceHeaders();

	/**
	 * Get deep copy of DataControllerResponse Object
	 * @return
	 */
	public DataControllerResponse clone();
}
