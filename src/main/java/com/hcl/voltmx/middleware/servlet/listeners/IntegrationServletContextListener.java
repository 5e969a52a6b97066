package com.hcl.voltmx.middleware.servlet.listeners;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be applied on implementations of
 * {@link javax.servlet.ServletContextListener}s that respond to servlet
 * context events in a Fabric integration servlet.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationServletContextListener {
}
