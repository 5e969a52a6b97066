package com.hcl.voltmx.middleware.api.events;

import com.hcl.voltmx.middleware.api.OperationData;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Can be used to invoke an integration service.
 */
public class IntegrationServiceEvent extends AbstractServiceEvent {
    private static final Logger LOGGER = LogManager.getLogger(IntegrationServiceEvent.class);

    /**
     * @param serviceId   the service id of the service to invoke.
     * @param operationId the operation name of the service to invoke.
     * @param version     the version of the service and operation to call.
     */
    public IntegrationServiceEvent(final String serviceId, final String operationId, final String version) {
        super(serviceId, operationId, version);
        LOGGER.debug("Created integration service event with service id: {}, operation id: {} and version: {}",
            serviceId, operationId, version);
    }

    @Override
    protected Map<String, Object> buildInputMap(final EventData eventData) {
        final Object data = eventData.getData();
        LOGGER.debug("Created input map for integration service. Data: {}", data);
        // String payloads are parsed as JSON. Any other payload must be a Map, or the cast throws
        // ClassCastException; a null payload makes HashMap throw NullPointerException. Neither is
        // caught by onEvent.
        if (data instanceof String) {
            return buildInputMapFromString(eventData);
        } else {
            return new HashMap<>((Map<String, Object>) data);
        }
    }

    @Override
    protected OperationData getOperationData() throws MiddlewareException {
        LOGGER.debug("Created operation data for integration service event with service id: {}, operation id: {} and version: {}",
            getServiceId(), getOperationId(), getVersion());
        // Builds the operation from service id, operation id and version only, with no object id.
        return getServicesManager().getOperationDataBuilder()
            .withServiceId(getServiceId()).withOperationId(getOperationId()).withVersion(getVersion()).build();
    }
}
