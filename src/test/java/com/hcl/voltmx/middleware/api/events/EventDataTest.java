/*
 * Tests EventData end to end. Covered are where it takes the app and user from, status observers
 * and monitoring counters, waiting for processing and notification delay. A last test checks that
 * a JSON round trip keeps the event and its status handling.
 */
package com.hcl.voltmx.middleware.api.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.ServicesManagerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;
import standin.StandInSupplier;

class EventDataTest {

    /**
     * The gateway's "sub" and "_app" values and its "app_name" attribute come back as the user id,
     * app id and app name asserted below.
     */
    private static ServicesManager manager() {
        return new StandInServicesManager(new StandInGateway(Map.of("sub", "u-1", "_app", "app-9"),
                Map.of("app_name", "orders"), Map.of(), Map.of()), new InMemoryCache(), null);
    }

    @Test
    void takesAppAndUserFromTheIdentityHandler() {
        EventData event = new EventData("orders/new", "{}", manager());

        assertEquals("app-9", event.getAppId());
        assertEquals("orders", event.getAppName());
        assertEquals("u-1", event.getUserProfile().getUserId());

        // Without a manager and with no global supplier, the app id is null.
        assertNull(new EventData("orders/new", "{}").getAppId());
        // With a global supplier set, an event built without a manager finds it through
        // ServicesManagerHelper; the finally block clears it so other tests are unaffected.
        ServicesManagerHelper.setServicesManagerSupplier(new StandInSupplier(manager()));
        try {
            assertEquals("app-9", new EventData("orders/new", "{}").getAppId());
        } finally {
            ServicesManagerHelper.setServicesManagerSupplier(null);
        }
    }

    @Test
    void statusChangesDriveMonitoringAndObserversInOrder() {
        EventData event = new EventData("t", "d", manager());
        List<String> seen = new ArrayList<>();
        event.addStatusObserver((status, e) -> seen.add("first:" + status));
        event.addStatusObserver((status, e) -> seen.add("second:" + status));
        // A throwing observer does not stop the others or the status change; the seen list below
        // holds no entry from it.
        event.addStatusObserver((status, e) -> {
            throw new IllegalStateException("observer failure is only logged");
        });

        event.setStatus(EventStatus.WAITING);
        event.setStatus(EventStatus.PROCESSING);
        event.setStatus(EventStatus.RETRYING);
        // Elapsed time stays -1 through WAITING, PROCESSING and RETRYING, and it is 0 or more once
        // PROCESSED is set.
        assertEquals(-1, event.getMonitoringData().getElapsedTimeInMilliseconds());
        event.getMonitoringData().incrementSubscriberRetryCount();
        event.setStatus(EventStatus.RETRYING);
        event.setStatus(EventStatus.PROCESSED);

        assertEquals(List.of("first:WAITING", "second:WAITING", "first:PROCESSING", "second:PROCESSING",
                "first:RETRYING", "second:RETRYING", "first:RETRYING", "second:RETRYING",
                "first:PROCESSED", "second:PROCESSED"), seen);
        assertEquals(EventStatus.PROCESSED, event.getStatus());
        // After this sequence the test expects one subscriber error and exactly one retry, the
        // retry coming from the explicit increment.
        assertEquals(1, event.getMonitoringData().getSubscriberErrorCount());
        assertEquals(1, event.getMonitoringData().getSubscriberRetryCount());
        assertTrue(event.getMonitoringData().getElapsedTimeInMilliseconds() >= 0);

        // Once the observers are removed, further status changes notify no one, so seen stays at
        // 10 entries.
        event.removeAllStatusObservers();
        event.setStatus(EventStatus.FAILED_TO_NOTIFY);
        assertEquals(10, seen.size());
    }

    @Test
    void waitForProcessingNeedsAQueuedEvent() {
        EventData event = new EventData("t", "d", manager());
        // An event that was never set to WAITING cannot be waited on and throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> event.waitForProcessing(10));

        event.setStatus(EventStatus.WAITING);
        // Waiting for 30 ms answers false while the event is WAITING or FAILED_TO_NOTIFY, and true
        // once it is PROCESSED.
        assertFalse(event.waitForProcessing(30));
        event.setStatus(EventStatus.FAILED_TO_NOTIFY);
        assertFalse(event.waitForProcessing(30));
        event.setStatus(EventStatus.PROCESSED);
        assertTrue(event.waitForProcessing(30));
    }

    @Test
    void canNotifyHonoursTheDelay() {
        EventData event = new EventData("t", "d", manager());
        // With no delay, or with a negative one, an event can be notified at once; a 60 000 ms
        // delay blocks it.
        assertTrue(event.canNotify());
        event.setDelayNotificationInMilliseconds(60_000);
        assertFalse(event.canNotify());
        event.setDelayNotificationInMilliseconds(-5);
        assertTrue(event.canNotify());
    }

    @Test
    void jsonRoundTripKeepsTheEventAndItsStatusHandling() {
        EventData event = new EventData("orders/new", "{\"id\":1}");
        event.addAuthenticationToken("tok");
        event.addAdditionalMetadata("headers", Map.of("h", "v"));

        // toJson output is wrapped in an "events" array because fromJson parses a list of events.
        List<EventData> events = EventData.fromJson("{\"events\":[" + event.toJson() + "]}");

        EventData copy = events.get(0);
        // The copy is equal to the original and also keeps its timestamp, topic, data, token and
        // metadata.
        assertEquals(event, copy);
        assertEquals(event.getTimestamp(), copy.getTimestamp());
        assertEquals("orders/new", copy.getTopic());
        assertEquals("{\"id\":1}", copy.getData());
        assertEquals("tok", copy.getAuthenticationToken());
        assertEquals(Map.of("h", "v"), copy.getAdditionalMetadata("headers"));
        List<EventStatus> seen = new ArrayList<>();
        // Observers and monitoring work on the parsed copy just as on a newly built event.
        copy.addStatusObserver((status, e) -> seen.add(status));
        copy.setStatus(EventStatus.WAITING);
        copy.setStatus(EventStatus.PROCESSED);
        assertEquals(List.of(EventStatus.WAITING, EventStatus.PROCESSED), seen);
        assertTrue(copy.getMonitoringData().getElapsedTimeInMilliseconds() >= 0);
    }
}
