/*
 * Base subscriber that turns each received event into one middleware service call. onEvent fetches
 * a services manager and asks the subclass for the operation to target. It then builds the request
 * from the input and header maps derived from the event, invokes it, and passes the result to
 * handleResult. A MiddlewareException from any of those steps goes to handleException instead.
 * Subclasses must supply getOperationData and usually override buildInputMap; the other hooks have
 * logging or null defaults.
 */
package com.hcl.voltmx.middleware.api.events;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.OperationData;
import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.ServicesManagerHelper;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractServiceEvent implements EventSubscriber {
    private static final Logger LOGGER = LogManager.getLogger(AbstractServiceEvent.class);

    /**
     * Fixed at construction; subclasses read them through the getters when building operation
     * data, and handleException logs serviceId and operationId.
     */
    private final String serviceId;
    private final String operationId;
    private final String version;

    public AbstractServiceEvent(String serviceId, String operationId, String version) {
        this.serviceId = serviceId;
        this.operationId = operationId;
        this.version = version;
    }

    /**
     * Invokes the specified service. Do not override this method.
     * <p>
     * Subscribers can override handleResult() and handleException() to process the result and exceptions.
     * Override the buildInputMap() and buildHeaderMap() to provide custom implementation of building input map and header map for a service.
     *
     * @param eventData the event payload passed to the onEvent() function of the subscriber.
     * @see #handleResult(EventData, Result)
     * @see #handleException(EventData, MiddlewareException)
     * @see #buildInputMap(EventData)
     * @see #buildHeaderMap(EventData)
     */
    @Override
    public void onEvent(EventData eventData) {
        LOGGER.debug("Received onEvent call in AbstractServiceEvent for event {}", eventData.toString());

        try {
            // Only MiddlewareException is caught. A runtime exception from any hook, such as a
            // failed cast in buildHeaderMap, propagates out of onEvent and skips handleException.
            final ServicesManager servicesManager = getServicesManager();
            final OperationData operationData = getOperationData();
            final Result result = servicesManager.getRequestBuilder(operationData)
                    .withInputs(buildInputMap(eventData)).withHeaders(buildHeaderMap(eventData))
                    .build().invokeServiceAndGetResult();
            // Reached only when the invocation did not throw.
            handleResult(eventData, result);
        } catch (MiddlewareException e) {
            LOGGER.error("Error occured while executing onEvent for event {}", eventData.toString(), e);
            handleException(eventData, e);
        }
    }

    /**
     * Overridable source of the manager; the shown subclasses call it again from getOperationData,
     * so it runs twice per event.
     */
    protected ServicesManager getServicesManager() throws MiddlewareException {
        return ServicesManagerHelper.getServicesManager();
    }

    protected abstract OperationData getOperationData() throws MiddlewareException;

    /**
     * Default supplies no inputs; the null map is passed straight to withInputs.
     */
    protected Map<String, Object> buildInputMap(final EventData eventData) {
        return null;
    }

    protected Map<String, Object> buildHeaderMap(final EventData eventData) {
        // The headers metadata value must be a Map, or the cast throws ClassCastException, which
        // onEvent does not catch. It is copied into a new HashMap, so later changes to the
        // returned map leave the event's metadata untouched.
        final Map<String, String> headersMap = (Map<String, String>) eventData.getAdditionalMetadata("headers");
        if (headersMap != null) {
            LOGGER.debug("Created header map for service event");
            return new HashMap<>(headersMap);
        }

        LOGGER.debug("Headers not found in event data, returning null header map.");
        return null;
    }

    /**
     * Default only logs; override to consume the result.
     */
    protected void handleResult(final EventData eventData, final Result result) {
        LOGGER.debug("Handle result for topic {}", eventData.getTopic());
    }

    protected void handleException(final EventData eventData, final MiddlewareException exception) {
        LOGGER.error("Exception occurred while invoking the operation {} of service {} for topic {}",
            operationId, serviceId, eventData.getTopic(), exception);
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getVersion() {
        return version;
    }

    protected Map<String, Object> buildInputMapFromString(final EventData eventData) {
        final Object data = eventData.getData();
        LOGGER.debug("Created input map for with data: {}", data);
        try {
            // String.valueOf turns null data into "null", which parses to a JSON null, so
            // getAsJsonObject throws and the catch returns null; a JSON array fails the same way.
            // Gson maps JSON numbers to Double, so data {"count":2} yields count=2.0.
            final JsonObject jsonObject = new JsonParser().parse(String.valueOf(data)).getAsJsonObject();
            return new Gson().fromJson(jsonObject, Map.class);
        } catch (Exception e) {
            LOGGER.warn("Error while populating input map.", e);
            return null;
        }
    }
}
