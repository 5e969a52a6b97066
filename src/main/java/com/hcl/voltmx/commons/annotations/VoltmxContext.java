package com.hcl.voltmx.commons.annotations;

import com.hcl.voltmx.middleware.api.ContextParams;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is put on a method parameter to have a part of the request context injected into it.
 * 
 * The part to inject is chosen by supplying one of the {@link ContextParams} values as parameterName.
 * 
 * e.g:
 * <code>
 * public void modifyBeforeInvoke( @VoltmxContext(parameterName=ContextParams.INPUT) Object urlParameters, Object coreParams) {
 * }
 * </code>
 *
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface VoltmxContext{

	/**
	 * 
	 * Defaults to ContextParams.DEFAULT.
	 * @return the context part to inject
	 */
	public ContextParams parameterName() default ContextParams.DEFAULT;
}
