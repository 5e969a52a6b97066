/*
 * Subscriber that starts a named workflow for each event. onEvent looks up the workflow manager
 * and fills an event workflow data builder with the workflow name, the event data parsed as a JSON
 * object and the topic. The event's authentication token and session map are added only when the
 * event carries them, and then the built workflow is invoked. Payload errors are logged and handed
 * to FabricRuntimeExceptionUtil with the payload-error opstatus, while workflow execution errors
 * are only logged. Two instances are equal when their workflow names match.
 */
package com.hcl.voltmx.middleware.api.events;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hcl.voltmx.middleware.api.workflow.EventWorkflowData;
import com.hcl.voltmx.middleware.api.workflow.EventWorkflowDataBuilder;
import com.hcl.voltmx.middleware.api.workflow.WorkflowManager;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.exceptions.WorkflowServiceException;
import com.hcl.voltmx.middleware.service.registry.ServiceRegistry;
import com.hcl.voltmx.middleware.utilities.FabricRuntimeExceptionUtil;
import com.hcl.voltmx.mobilefabric.util.EqualsHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Can be used to invoke a workflow.
 */
public class WorkflowServiceEvent implements EventSubscriber {
    private static final Logger LOGGER = LogManager.getLogger(WorkflowServiceEvent.class);

    private final String workflowName;

    /**
     * @param workflowName the name of the workflow to invoke.
     */
    public WorkflowServiceEvent(final String workflowName) {
        this.workflowName = workflowName;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    /**
     * Invokes the specified workflow. Do not override this method.
     *
     * @param eventData the event payload passed to the onEvent() function of the subscriber.
     */
    @Override
    public void onEvent(final EventData eventData) {
        try {
            final WorkflowManager workflowManager = getWorkflowManager();
            final EventWorkflowDataBuilder eventWorkflowDataBuilder = workflowManager.getWorkflowDataBuilderFactory().getEventWorkflowDataBuilder();
            eventWorkflowDataBuilder.withWorkflowName(workflowName);
            // String.valueOf turns null data into "null", which parses to a JSON null, so
            // getAsJsonObject throws IllegalStateException. A JSON array or scalar payload fails
            // the same way, and malformed text raises JsonSyntaxException.
            eventWorkflowDataBuilder.withInputData(new JsonParser().parse(String.valueOf(eventData.getData())).getAsJsonObject());
            eventWorkflowDataBuilder.withTopicName(eventData.getTopic());
            // Blank or missing tokens are skipped, so the builder only receives a non-blank token.
            if (StringUtils.isNotBlank(eventData.getAuthenticationToken()))
                eventWorkflowDataBuilder.withAuthToken(eventData.getAuthenticationToken());
            if (eventData.getSessionData() != null)
                eventWorkflowDataBuilder.withSessionMap(eventData.getSessionData());
            EventWorkflowData eventWorkflowData = eventWorkflowDataBuilder.build();
            // A WorkflowServiceException from the try block is logged with its error code and not
            // rethrown, so onEvent returns normally.
            workflowManager.getWorkflowExecutorService(eventWorkflowData).invokeWorkflow();
        } catch (IllegalStateException | JsonSyntaxException e) {
            // Exception while event workflow payload parsing
            LOGGER.error(Opstatus.EVENT_BASED_WORKFLOW_PAYLOAD_ERROR.getMessage(workflowName), e);
            // Any IllegalStateException in the try block, not only one from parsing, is reported
            // here as a payload error for this workflow.
            FabricRuntimeExceptionUtil.throwFabricRuntimeException(Opstatus.EVENT_BASED_WORKFLOW_PAYLOAD_ERROR, e, workflowName);
        } catch (WorkflowServiceException e) {
            // Exception while workflow execution
            LOGGER.error("Exception occurred while executing event workflow : {}, message : {}, error code : {}", workflowName, e.getMessage(), e.getErrorCode(), e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        Boolean preCheck = EqualsHelper.preCheckEquals(this, obj);
        if (preCheck != null) {
            return preCheck;
        }
        // Reached only when preCheckEquals returns null; the cast needs obj to be a
        // WorkflowServiceEvent by then.
        WorkflowServiceEvent other = (WorkflowServiceEvent) obj;
        // Equality rests on the workflow name alone, matching hashCode.
        return EqualsHelper.checkEquals(
                true,
                getWorkflowName(),
                other.getWorkflowName()
        );
    }

    @Override
    public int hashCode() {
        return EqualsHelper.buildHashCode(
                getWorkflowName()
        );
    }

    /**
     * Looked up from the service registry on every event; subclasses can override it.
     */
    protected WorkflowManager getWorkflowManager() {
        return ServiceRegistry.getService(WorkflowManager.class);
    }
}
