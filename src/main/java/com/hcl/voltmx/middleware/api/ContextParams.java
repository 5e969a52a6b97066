package com.hcl.voltmx.middleware.api;

public enum ContextParams{
	/**
	 * DEFAULT marks a parameter whose context part was not supplied.
	 */
	CONFIGMAP, INPUT , REQUEST, RESPONE ,RESULT,/*Value when not supplied*/DEFAULT;
}
