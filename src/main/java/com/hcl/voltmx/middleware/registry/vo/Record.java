package com.hcl.voltmx.middleware.registry.vo;

/**
 * A record as defined in the service registry.
 */
public class Record {
}
