/*
 * Checks that ServiceRegistry keeps one instance per registered class and hands it out under the
 * interface that extends MappableService.
 */
package com.hcl.voltmx.middleware.service.registry;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ServiceRegistryTest {

    public interface Greeter extends MappableService {
    }

    public static class GreeterImpl implements Greeter {
    }

    public static class PlainService implements MappableService {
    }

    @Test
    void serviceIsFoundByItsInterfaceNotByItsClass() {
        ServiceRegistry.registerService(GreeterImpl.class);

        Greeter greeter = ServiceRegistry.getService(Greeter.class);
        assertInstanceOf(GreeterImpl.class, greeter);
        assertSame(greeter, ServiceRegistry.getService(Greeter.class));
        // The implementation class itself is not a lookup key.
        assertNull(ServiceRegistry.getService(GreeterImpl.class));

        ServiceRegistry.registerService(PlainService.class);
        // A class that implements MappableService directly is not registered under
        // MappableService.
        assertNull(ServiceRegistry.getService(MappableService.class));
    }
}
