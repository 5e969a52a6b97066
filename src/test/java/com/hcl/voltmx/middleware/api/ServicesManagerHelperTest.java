/*
 * Checks that ServicesManagerHelper answers null from every lookup while no supplier is set. Once
 * one is set, each lookup answers that supplier's manager, even when given a null context or
 * request. The AfterEach reset clears the static supplier so later tests start without one.
 */
package com.hcl.voltmx.middleware.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;
import standin.StandInSupplier;

class ServicesManagerHelperTest {

    @AfterEach
    void reset() {
        ServicesManagerHelper.setServicesManagerSupplier(null);
    }

    @Test
    void answersTheSuppliersManagerOnlyWhileOneIsSet() throws Exception {
        assertNull(ServicesManagerHelper.getServicesManager());
        // The cast chooses the request overload of getServicesManager, since a bare null would fit
        // more than one overload.
        assertNull(ServicesManagerHelper.getServicesManager((javax.servlet.http.HttpServletRequest) null));

        ServicesManager manager = new StandInServicesManager(new StandInGateway(Map.of(), Map.of(), Map.of(), Map.of()),
                new InMemoryCache(), null);
        ServicesManagerHelper.setServicesManagerSupplier(new StandInSupplier(manager));

        assertSame(manager, ServicesManagerHelper.getServicesManager());
        // The same manager comes back by identity, not a copy, through every overload.
        assertSame(manager, ServicesManagerHelper.getServicesManager((javax.servlet.ServletContext) null));
        assertSame(manager, ServicesManagerHelper.getServicesManager((javax.servlet.http.HttpServletRequest) null));
    }
}
