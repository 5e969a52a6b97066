package com.hcl.voltmx.middleware.servlet.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation to be applied on implementations of {@link javax.servlet.Filter}s
 * to override the configuration of its respective filter.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationCustomFilter {

	/**
	 *
	 * The name of this filter.
	 *
	 * @return name of this filter
	 */
	String filterName() default "";

	/**
	 * This parameter helps in identifying the order in which the default or the
	 * custom built filters have to be executed. This is a mandatory field and it
	 * is the responsibility of the customer to identify the correct order of
	 * execution when using custom filters.
	 * 
	 * @return order number of this filter
	 */
	int filterOrder();

	/**
	 * The names of the servlets to which the filter applies
	 * 
	 * @return An array of servlet names to which this filter applies
	 */
	String[] servletNames() default {};

	/**
	 * The url patterns this filter should apply to.
	 * 
	 * @return An array of url patterns this filter should apply to
	 */
	String[] urlPatterns() default {};

	/**
	 * The value of this filter.
	 * 
	 * @return An array of values of this filter
	 */
	String[] value() default {};

	/**
	 * Boolean flag to make this filter default or not
	 * 
	 * @return false if not default filter
	 */
	boolean defaultFilter() default false;
}
