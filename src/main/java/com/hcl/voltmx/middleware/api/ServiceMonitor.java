/*
 * Runs a Callable under monitoring for a named service, returning its result.
 */
package com.hcl.voltmx.middleware.api;

import java.util.concurrent.Callable;

public interface ServiceMonitor {

	<V> V monitor(String service, Callable<V> callable) throws Exception;
}
