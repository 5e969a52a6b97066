package com.hcl.voltmx.commons.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is similar to {@link KonyContext}, which can be placed with one of parameter of method annotated with
 * {@link OnException}. The parameter should be of type java.lang.Exception.
 * 
 * e.g.
 * <code>
 * @OnException
 * public void onError(@KonyContext Object ctxObj, @KonyException Exception e) {
 * }
 * </code>
 *
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface KonyException {

}
