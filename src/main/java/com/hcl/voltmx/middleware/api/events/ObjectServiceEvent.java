package com.hcl.voltmx.middleware.api.events;

import com.hcl.voltmx.middleware.api.OperationData;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Can be used to invoke a CRUD or Object service.
 */
public class ObjectServiceEvent extends AbstractServiceEvent {
    /**
     * Object services always take their inputs from the JSON text of the payload.
     */
    private static final Logger LOGGER = LogManager.getLogger(ObjectServiceEvent.class);

    private final String objectId;

    /**
     * @param serviceId   the service id of the service to invoke.
     * @param objectId the object id.
     * @param operationId the operation id.
     * @param version     the version of the service and operation to call.
     */
    public ObjectServiceEvent(final String serviceId, final String objectId, final String operationId, final String version) {
        super(serviceId, operationId, version);
        this.objectId = objectId;
        LOGGER.debug("Created object service event with service id: {}, object id: {}, operation id: {} and version: {}",
            serviceId, objectId, operationId, version);
    }

    @Override
    protected Map<String, Object> buildInputMap(final EventData eventData) {
        // Unlike IntegrationServiceEvent, a Map payload is not used directly; its String.valueOf
        // form must parse as a JSON object, or the inputs are null.
        return buildInputMapFromString(eventData);
    }

    @Override
    protected OperationData getOperationData() throws MiddlewareException {
        LOGGER.debug("Created operation data for integration service event with service id: {}, object id: {}, operation id: {} and version: {}",
            getServiceId(), objectId, getOperationId(), getVersion());
        // The object id is added between the service and operation ids to target a CRUD operation.
        return getServicesManager().getOperationDataBuilder()
            .withServiceId(getServiceId()).withObjectId(objectId)
            .withOperationId(getOperationId()).withVersion(getVersion()).build();
    }

    public String getObjectId() {
        return objectId;
    }
}
