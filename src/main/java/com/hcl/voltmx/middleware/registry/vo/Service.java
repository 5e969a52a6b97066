package com.hcl.voltmx.middleware.registry.vo;

/**
 * A service as defined in the service registry.
 */
public class Service {
}
