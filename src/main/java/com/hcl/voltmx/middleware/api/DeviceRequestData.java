package com.hcl.voltmx.middleware.api;

/**
 * Device related data of the current request. Provided by the server.
 */
public interface DeviceRequestData {
}
