/*
 * Fluent builder for OperationData: set the ids and version, then call build, which may throw
 * AppRegistryException, or buildQuietly, which declares no checked exception. withVerison and
 * getVerison are deprecated counterparts of withVersion and getVersion.
 */
package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.registry.AppRegistryException;

public interface OperationDataBuilder
{

    OperationDataBuilder withServiceId(String serviceId);

    OperationDataBuilder withOperationId(String operationId);

    OperationDataBuilder withObjectId(String objectId);

    @Deprecated
    OperationDataBuilder withOperation(OperationsEnum operation);

    OperationDataBuilder withVersion(String version);

    @Deprecated
    OperationDataBuilder withVerison(String version);

    String getVersion();

    String getHttpMethod();

    @Deprecated
    String getVerison();

    OperationData build() throws AppRegistryException;

    OperationData buildQuietly();

}
