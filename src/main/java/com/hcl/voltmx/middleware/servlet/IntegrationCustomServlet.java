package com.hcl.voltmx.middleware.servlet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation to be applied on servlet implementations to register them as
 * Fabric integration servlets.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationCustomServlet {

	/**
	 *
	 * The name of the integration servlet. Default Value: empty string
	 *
	 * @return name of the integration servlet
	 */
	String servletName() default "";

	/**
	 *
	 * The url pattern of the integration servlet. URL patterns are required and
	 * must be unique.
	 *
	 * @return url pattern of the integration servlet
	 */
	String[] urlPatterns();
}
