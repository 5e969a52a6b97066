package com.hcl.voltmx.middleware.service.registry;

/**
 * This interface is default interface for all the service classes supposed to
 * get registered in the Service registry. This interface should be implemented
 * in a way that there exists only one specific service interface which extends
 * this interface by the service class which implements it. This interface
 * should not be implemented in the class itself, Since the service registry
 * builds the mapping of service type with class implementation using the first
 * of the interface which is extending this class of each service class.
 *
 */
public interface MappableService {

}
