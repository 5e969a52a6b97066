package com.hcl.voltmx.middleware.controller;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.registry.AppRegistryException;
import com.hcl.voltmx.middleware.session.Session;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * Cloneable with clone() declared publicly, so callers can copy a request without reflection.
 */
public interface DataControllerRequest extends Cloneable{
	/**
	 * Updates the original request with the given entries. The newly added entries will be
	 * added to request headers, attributes or post parameters. For example, an entry "key1":"value1"
	 * is added into the request map and later get that value by request.getAttribute("key1").
	 * @param map entries to add to the original request
	 */
	public void updateOriginalRequest(Map<String, Object> map);
	/**
	 * 
	 * @param name
	 * @return parameter value
	 */
	public String getParameter(String name);

	/**
	 * Gives all values for a repeated parameter, where getParameter gives a single one.
	 */
	public abstract String[] getParameterValues(String name);

	/**
	 * Generic return means the caller picks the type; a mismatch shows up as ClassCastException at
	 * the assignment, not here.
	 */
	public abstract <T> T getAttribute(String name);

	public abstract <T> void setAttribute(String name, T value);
	/**
	 * get attribute names
	 * @return
	 */
	public abstract Iterator<String> getAttributeNames();
	/**
	 * get parameter names
	 * @return
	 */
	public abstract Iterator<String> getParameterNames();
	
	public abstract String[] getUploadedFileNames();	
	
	public abstract File getUploadedFile(String name);
	
	public abstract File[] getUploadedFiles();
	
	/**
	 * Retrieve session object
	 * @return Session
	 */
	public abstract Session getSession();

	/**
	 * Retrieve session object
	 * @return Session
	 */
	public abstract Session getSession(boolean create);
	
	/**
	 * Insert session data
	 * @param session the session to set
	 */
	public abstract void setSession(Session session);

	/**
	 * This is to deal with computation cases, i.e checking boolean and numberic value since
	 * Object stored in the request context might be string but does not stand for Boolean or Number.
	 * @param key - the key of the data stored in request.
	 * @return true if contains the key in the original http request context
	 */
	public abstract boolean containsKeyInRequestContext(String key);
	
	/**
	 * This is to deal with computation cases, i.e checking boolean and numberic value since
	 * Object stored in the request context might be string but does not stand for Boolean or Number.
	 * @param key - the key of the data stored in request.
	 * @return true if contains the key in the original http request context
	 */
	public abstract boolean containsKeyInRequest(String key);
    
	/**
	 * Gets the DataControllerRequest content
	 * @return A Map containing all data - obtaining from Header/Post parameters/json data and File header
	 * Key being the data name and value being the data string
	 */
	public Map<String,String[]> getSource();

	/**
	 * Exposes the underlying request only as Object, so callers must cast to a concrete type.
	 */
	@Deprecated
	public Object getOriginalRequest();

	public String getHeader(String name);

	/**
	 * Returns the map of all Header values
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getHeaderMap();

	public String getRemoteAddr();
	
	/**
	 * Returns the map of all cookies
	 * @return Map<String, Cookie>
	 */
	public Map<String,Cookie> getCookies();
		
	/**
	 * Get deep copy of DataControllerRequest Object
	 * @return
	 */
	public DataControllerRequest clone();

	/**
	 * Adds the request param.
	 *
	 * @param name the name
	 * @param value the value
	 */
	void addRequestParam_(String name, String value);

	/**
	 * Retrieves a ServicesManager object.
	 *
	 * @return the servicesManager
	 * @throws AppRegistryException the app registry exception
	 */
	public abstract ServicesManager getServicesManager() throws AppRegistryException;

	/**
	 * Returns the query string provided as part of the request URL
	 * @return
	 */
	public String getQueryString();
}
