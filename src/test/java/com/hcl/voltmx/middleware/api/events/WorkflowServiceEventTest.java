/*
 * Checks that WorkflowServiceEvent turns EventData into EventWorkflowData for the WorkflowManager
 * found in ServiceRegistry, rejects payloads that are not JSON objects, and compares events by
 * workflow name. RecordingWorkflowManager is registered once and cast back, so tests can read the
 * list of data it was handed. That list is static state shared by all tests, so the second test
 * compares counts taken before and after instead of absolute sizes.
 */
package com.hcl.voltmx.middleware.api.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.workflow.EventWorkflowData;
import com.hcl.voltmx.middleware.api.workflow.WorkflowManager;
import com.hcl.voltmx.middleware.service.registry.ServiceRegistry;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.RecordingWorkflowManager;

class WorkflowServiceEventTest {

    private static RecordingWorkflowManager workflows;

    @BeforeAll
    static void register() {
        ServiceRegistry.registerService(RecordingWorkflowManager.class);
        // The lookup by the WorkflowManager interface must return the registered
        // RecordingWorkflowManager, or this cast throws.
        workflows = (RecordingWorkflowManager) ServiceRegistry.getService(WorkflowManager.class);
    }

    @Test
    void handsTheRegisteredManagerTheEventsWorkflowData() {
        EventData event = new EventData("orders/new", "{\"id\":1}");
        event.addAuthenticationToken("tok");
        event.addSessionData(Map.of("user", "ada"));
        new WorkflowServiceEvent("approve").onEvent(event);
        EventData bare = new EventData("orders/new", "{}");
        // A blank token is expected to arrive as a null auth token, and an event without session
        // data gives a null session map.
        bare.addAuthenticationToken(" ");
        new WorkflowServiceEvent("approve").onEvent(bare);

        EventWorkflowData data = (EventWorkflowData) workflows.getInvoked().get(0);
        assertEquals("approve", data.getWorkflowName());
        assertEquals(1, data.getRequestJson().get("id").getAsInt());
        assertEquals("orders/new", data.getTopicName());
        assertEquals("tok", data.getAuthToken());
        assertEquals(Map.of("user", "ada"), data.getSessionMap());
        EventWorkflowData bareData = (EventWorkflowData) workflows.getInvoked().get(1);
        assertNull(bareData.getAuthToken());
        assertNull(bareData.getSessionMap());
    }

    @Test
    void payloadThatIsNoJsonObjectIsRejectedAndExecutionErrorsAreOnlyLogged() {
        int before = workflows.getInvoked().size();
        // "[1,2]" is valid JSON but an array, so onEvent throws error code 630000 with the
        // workflow name in the message.
        MobileFabricRuntimeException e = assertThrows(MobileFabricRuntimeException.class,
                () -> new WorkflowServiceEvent("approve").onEvent(new EventData("t", "[1,2]")));
        assertEquals("630000", e.getErrorCode());
        assertTrue(e.getMessage().contains("approve"));

        // An empty workflow name must not throw. The unchanged count shows the manager recorded no
        // data for it.
        new WorkflowServiceEvent("").onEvent(new EventData("t", "{}"));
        assertEquals(before, workflows.getInvoked().size());
    }

    @Test
    void equalityFollowsTheWorkflowName() {
        assertEquals(new WorkflowServiceEvent("a"), new WorkflowServiceEvent("a"));
        assertEquals(new WorkflowServiceEvent("a").hashCode(), new WorkflowServiceEvent("a").hashCode());
        assertNotEquals(new WorkflowServiceEvent("a"), new WorkflowServiceEvent("b"));
        assertNotEquals(new WorkflowServiceEvent("a"), "a");
        // equals must answer false for another type and for null without throwing.
        assertNotEquals(new WorkflowServiceEvent("a"), null);
    }
}
