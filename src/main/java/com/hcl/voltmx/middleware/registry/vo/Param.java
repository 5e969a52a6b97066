package com.hcl.voltmx.middleware.registry.vo;

/**
 * A param as defined in the service registry.
 */
public class Param {
}
