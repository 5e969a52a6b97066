package com.hcl.voltmx.middleware.registry.vo;

/**
 * A header as defined in the service registry.
 */
public class Header {
}
