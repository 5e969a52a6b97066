/*
 * Describes a serializable server-side session with two stores: named attributes with creation,
 * last-access and inactivity timing, and a separate list of Apache HttpClient cookies, called EIS
 * cookies. EIS cookies can be looked up by name alone or by name, domain and path, added singly,
 * in lists or from raw parts, and removed.
 */
package com.hcl.voltmx.middleware.session;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.cookie.Cookie;

public interface Session extends Serializable{
	public Object getAttribute(String attributeName);

	public long getCreationTime();

	public String getId();

	public long getLastAccessedTime();

	public long getMaxInactiveInterval();

	public void invalidate();

	public void removeAttribute(String attributeName);

	public void setAttribute(String key, Object value);

	/**
	 * Takes the interval in seconds as an int, while getMaxInactiveInterval returns a long.
	 */
	public void setMaxInactiveInterval(int seconds);

	public boolean containsKey(String key);

	public Enumeration<?> getAttributeNames();

	public List<Cookie> getEISCookies();

	public Cookie getEISCookieByName(String name);

	public Cookie getEISCookieByName_Domain_Path(String name, String domain, String path);

	public void addEISCookies(List<Cookie> cookiesList);

	public void addEISCookie(Cookie cookie);

	public void addEISCookie(String name, String value);

	public void addEISCookie(String name, String value, String domain, String path, boolean secure);

	public void addEISCookie(String name, String value, String domain, String path, boolean secure, Date expiresOn);

	public void removeEISCookieFromSession(Cookie cookie);

	public void removeEISCookiesFromSession(List<Cookie> cookies);

}
