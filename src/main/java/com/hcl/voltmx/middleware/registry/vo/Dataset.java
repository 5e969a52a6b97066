package com.hcl.voltmx.middleware.registry.vo;

/**
 * A dataset as defined in the service registry.
 */
public class Dataset {
}
