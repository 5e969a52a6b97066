package com.hcl.voltmx.commons.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be placed on a custom Object Service implementation class.
 * The methods in the class, which consumes the annotation, are generally the persistence level methods for passthrough Object Service.
 * Those methods correspond to persistence, e.g. fetchAll, fetchByIds, post, put and delete operations.
 * 
 * e.g:
 * 
 * <code>
 * @BackendRequestProvider
 * public class MyPassthroughObjectService { ... // e.g. fetchAllImpl
 * }
 * </code>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BackendRequestProvider {
}
