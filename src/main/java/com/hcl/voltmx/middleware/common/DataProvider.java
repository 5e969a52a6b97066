/*
 * Declares a data provider that runs a backend call, given its service and operation types, the
 * request and response, headers, files and a configuration map.
 */
package com.hcl.voltmx.middleware.common;

import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.exceptions.ConnectorException;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface DataProvider {
	/**
	 * Has no return value; failure is reported only by throwing ConnectorException.
	 */
	void execute(String backendServiceType, DataControllerRequest dcRequest, DataControllerResponse dcResponse,
			String backendOperationType, Map<String, String> headersMap, List<File> files, Map<String, Object> configMap) throws ConnectorException;

}
