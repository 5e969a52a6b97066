package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.registry.AppRegistryException;

import org.apache.commons.lang3.StringUtils;

/**
 * STAND-IN for the integration server's OperationDataBuilder (the server is not part of this
 * project). It sits in this package because OperationData's setters are package-private. It
 * builds the operation data from what it was given; a missing service id fails as the server's
 * registry lookup would.
 */
public class StandInOperationDataBuilder implements OperationDataBuilder {

    private final OperationData operationData = new OperationData();

    @Override
    public OperationDataBuilder withServiceId(String serviceId) {
        operationData.setServiceId(serviceId);
        return this;
    }

    @Override
    public OperationDataBuilder withOperationId(String operationId) {
        operationData.setOperationId(operationId);
        return this;
    }

    @Override
    public OperationDataBuilder withObjectId(String objectId) {
        operationData.setObjectId(objectId);
        return this;
    }

    @Override
    public OperationDataBuilder withVersion(String version) {
        operationData.setVersion(version);
        return this;
    }

    @Override
    public OperationData build() throws AppRegistryException {
        if (StringUtils.isBlank(operationData.getServiceId())) {
            throw new AppRegistryException(Opstatus.PROCESSOR_SERVICEID_MISSING);
        }
        return operationData;
    }

    @Override
    public OperationDataBuilder withOperation(OperationsEnum operation) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public OperationDataBuilder withVerison(String version) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getVersion() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getHttpMethod() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getVerison() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public OperationData buildQuietly() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }
}
