package com.hcl.voltmx.commons.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be placed on a method in Event Listener Object, which should be called when some java.lang.Exception arises during
 * processing of events. For signature of such exception handling method, refer {@link KonyContext} and {@link KonyException}.
 * 
 * e.g:
 * 
 * <code>
 * @OnException
 * public void handleException(@KonyException Exception e, @KonyContext Object params) {
 * }
 * </code>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnException {

}
