package com.hcl.voltmx.middleware.service.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.ClassUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to maintain service interface - implementation mapping. The interface
 * should extend ${@link MappableService} and there should not be any
 * inheritance between the service interfaces registered here.
 *
 */
public final class ServiceRegistry {

	private static final Logger LOGGER = LogManager.getLogger(ServiceRegistry.class);

	/**
	 * Keyed by the service interface, never by the implementation class. Each interface holds one
	 * shared instance, and a later registration for the same interface replaces the earlier one.
	 * Plain HashMap with no synchronization.
	 */
	private static final Map<Class<? extends MappableService>, MappableService> SERVICE_REGISTRY = new HashMap<>();

	/**
	 * This method should not be used to register anything other than service
	 * classes which implements ${@link MappableService}. The type of the service
	 * interface or class cannot be checked in the compile time and will cause
	 * runtime issues.It should be usually invoked in a static static block of
	 * middleware bootstrap to register all the different service implementations.
	 * Sample method call :
	 * <code>registerService(StorageHandlerImpl.class);</code>
	 * 
	 * @param serviceImplClass - passed as the parameter of this method must be only
	 *                              of the type service interface and should not be
	 *                              interface extending
	 *                              ${@link MappableService}
	 */
	public static <T extends MappableService> void registerService(Class<T> serviceImplClass) {
		// Null, interfaces and classes that do not implement MappableService are ignored without
		// any log.
		if (serviceImplClass != null && !serviceImplClass.isInterface()
				&& MappableService.class.isAssignableFrom(serviceImplClass)) {
			final List<Class<?>> serviceImplTypeInterfaces = ClassUtils.getAllInterfaces(serviceImplClass);
			// The key is the first interface in getAllInterfaces order that extends
			// MappableService, other than MappableService itself. If several such interfaces
			// exist, only that first one maps to the instance.
			final Optional<Class<?>> serviceInterface = serviceImplTypeInterfaces.stream()
					.filter(clazz -> clazz.isInterface() && MappableService.class.isAssignableFrom(clazz)
							&& clazz != MappableService.class)
					.findFirst();
			// A class that implements only MappableService directly has no key and is not
			// registered.
			if (serviceInterface.isPresent()) {
				try {
					// newInstance needs an accessible no-arg constructor. Any failure is logged
					// and the service stays unregistered.
					SERVICE_REGISTRY.put((Class<? extends MappableService>) serviceInterface.get(),
							serviceImplClass.newInstance());
				} catch (Exception e) {
					LOGGER.error("Exception occured while registering provided service implementation class: {} ",
							serviceImplClass.getName(), e);
				}
			}
		}
	}

	/**
	 * The type parameter and the service interface that needs to be passed should
	 * extend ${@link MappableService}.
	 * 
	 * @param serviceInterfaceClass
	 * @return the narrowed object type or null will be returned if the passed type
	 *         is not a interface or does not exist in the registry
	 */
	public static <T extends MappableService> T getService(Class<T> serviceInterfaceClass) {
		// Passing an implementation class always gives null, since only interfaces are keys.
		return serviceInterfaceClass != null && serviceInterfaceClass.isInterface()
				? serviceInterfaceClass.cast(SERVICE_REGISTRY.get(serviceInterfaceClass))
				: null;
	}

	private ServiceRegistry() {
	}

}
