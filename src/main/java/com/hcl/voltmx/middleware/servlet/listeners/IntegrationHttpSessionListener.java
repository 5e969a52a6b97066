package com.hcl.voltmx.middleware.servlet.listeners;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation to be applied on implementations of
 * {@link javax.servlet.http.HttpSessionListener} which listen to events in a
 * Fabric web application.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationHttpSessionListener {
}
