package com.hcl.voltmx.middleware.common;

/**
 * The enumeration has default response keys used in results.
 */
public enum DefaultResultParams {

	/**
	 * Constant names are the keys used in results, so renaming one changes the output.
	 */
	httpStatusCode, cacheid, opstatus

}
