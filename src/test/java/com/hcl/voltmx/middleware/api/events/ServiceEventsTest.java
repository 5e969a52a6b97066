/*
 * Exercises IntegrationServiceEvent and ObjectServiceEvent against a services manager installed
 * through ServicesManagerHelper, checking which Result each event hands to handleResult and which
 * MiddlewareException reaches handleException. Anonymous subclasses append to two lists, so
 * assertions read outcomes in the order of the onEvent calls. The supplier is set in server()
 * before any test runs and cleared in reset() after all of them, so other test classes do not see
 * it.
 */
package com.hcl.voltmx.middleware.api.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.ServicesManagerHelper;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.exceptions.ConnectorException;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.registry.AppRegistryException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;
import standin.StandInSupplier;

class ServiceEventsTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with both lists
     * empty.
     */
    private final List<Result> results = new ArrayList<>();

    private final List<MiddlewareException> failures = new ArrayList<>();

    @BeforeAll
    static void server() {
        // The gateway gets four empty maps. The trailing "Orders" matches the service id the tests
        // expect to succeed, while "Billing" is expected to fail as a service that does not exist.
        ServicesManagerHelper.setServicesManagerSupplier(new StandInSupplier(new StandInServicesManager(
                new StandInGateway(Map.of(), Map.of(), Map.of(), Map.of()), new InMemoryCache(), null, "Orders")));
    }

    @AfterAll
    static void reset() {
        ServicesManagerHelper.setServicesManagerSupplier(null);
    }

    /**
     * Every event built here targets operation "create", version "1.0". serviceId may be null,
     * which the failure test uses to reach the missing-id path.
     */
    private IntegrationServiceEvent integration(String serviceId) {
        return new IntegrationServiceEvent(serviceId, "create", "1.0") {
            @Override
            protected void handleResult(EventData eventData, Result result) {
                results.add(result);
            }

            @Override
            protected void handleException(EventData eventData, MiddlewareException exception) {
                failures.add(exception);
            }
        };
    }

    @Test
    void integrationEventInvokesItsServiceWithPayloadAndHeaders() {
        EventData mapEvent = new EventData("orders/new", Map.of("qty", 2));
        mapEvent.addAdditionalMetadata("headers", Map.of("X-Trace", "t-1"));
        // The first event carries a map payload and a headers entry in its metadata; the second
        // carries JSON text and no headers.
        integration("Orders").onEvent(mapEvent);
        integration("Orders").onEvent(new EventData("orders/new", "{\"qty\":3}"));

        Result first = results.get(0);
        assertEquals("Orders", first.getParamValueByName("serviceId"));
        assertEquals("create", first.getParamValueByName("operationId"));
        assertEquals("1.0", first.getParamValueByName("version"));
        assertEquals("2", first.getRecordById("inputs").getParamValueByName("qty"));
        assertEquals("t-1", first.getRecordById("headers").getParamValueByName("X-Trace"));
        // The map's Integer 2 reads back as "2", but the JSON number 3 reads back as "3.0",
        // because the text payload is parsed as a JSON number.
        assertEquals("3.0", results.get(1).getRecordById("inputs").getParamValueByName("qty"));
        // When there is no headers metadata, the result still holds an empty headers record rather
        // than none.
        assertTrue(results.get(1).getRecordById("headers").getAllParams().isEmpty());
        assertTrue(failures.isEmpty());
    }

    @Test
    void objectEventAddsTheObjectIdAndReadsOnlyJsonText() {
        // Only handleResult is overridden, so any failure from this event is not added to
        // failures.
        ObjectServiceEvent event = new ObjectServiceEvent("Orders", "Order", "get", "1.0") {
            @Override
            protected void handleResult(EventData eventData, Result result) {
                results.add(result);
            }
        };
        event.onEvent(new EventData("orders/get", "{\"id\":\"7\"}"));
        // Text that is not JSON gives an empty inputs record instead of a failure.
        event.onEvent(new EventData("orders/get", "not json"));

        assertEquals("Order", results.get(0).getParamValueByName("objectId"));
        assertEquals("7", results.get(0).getRecordById("inputs").getParamValueByName("id"));
        assertTrue(results.get(1).getRecordById("inputs").getAllParams().isEmpty());
        assertNull(results.get(0).getParamValueByName("absent"));
    }

    @Test
    void failingBuildOrInvokeReachesHandleException() {
        // A null service id is expected to fail while the request is being built, and an unknown
        // id fails when it is invoked. failures.get(0) and get(1) follow this call order.
        integration(null).onEvent(new EventData("orders/new", Map.of()));
        integration("Billing").onEvent(new EventData("orders/new", Map.of()));

        assertTrue(results.isEmpty());
        assertEquals(AppRegistryException.class, failures.get(0).getClass());
        assertEquals(Opstatus.PROCESSOR_SERVICEID_MISSING.getCode(), failures.get(0).getOpstatusCode());
        assertEquals(ConnectorException.class, failures.get(1).getClass());
        assertEquals(Opstatus.CONNECTOR_SERVICE_NOT_EXIST.getCode(), failures.get(1).getOpstatusCode());
        assertTrue(failures.get(1).getMessage().contains("Billing"));
    }
}
