/*
 * Describes one service operation: its service, object and operation ids, version, HTTP method,
 * security level, output definition and parent service name. The setters are package-private, so
 * code outside this package can only read an instance, while code in the package fills it in.
 */
package com.hcl.voltmx.middleware.api;

public class OperationData
{
    private String serviceId;

    private String operationId;

    private String objectId;

    /**
     * Deprecated along with its getter and setter, and left out of toString.
     */
    private OperationsEnum operation;

    private String version;

    private String httpMethod;

    private OperationSecurityLevel securityLevel;

    /**
     * Read-only view of the operation's output definition (headers, params, datasets, records);
     * null until set.
     */
    private ServiceOutputWrapper serviceOutputWrapper;

    private String parentServiceName;

    public String getServiceId() {
        return serviceId;
    }

    void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOperationId() {
        return operationId;
    }

    void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getObjectId() {
        return objectId;
    }

    void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Deprecated
    public OperationsEnum getOperation() {
        return operation;
    }

    @Deprecated
    void setOperation(OperationsEnum operation) {
        this.operation = operation;
    }

    public String getVersion() {
        return version;
    }

    void setVersion(String version) {
        this.version = version;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public OperationSecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    void setSecurityLevel(OperationSecurityLevel securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getParentServiceName() {
        return parentServiceName;
    }

    void setParentServiceName(String parentServiceName) {
        this.parentServiceName = parentServiceName;
    }

    public ServiceOutputWrapper getServiceOutputWrapper() {
        return serviceOutputWrapper;
    }

    void setServiceOutputWrapper(ServiceOutputWrapper serviceOutputWrapper) {
        this.serviceOutputWrapper = serviceOutputWrapper;
    }
    
    @Override
    public String toString() {
        // Only service id, version, object id and operation id are printed; HTTP method, security
        // level and the other fields are left out, and a field that is null prints as "null".
        return String.format("OperationData[ServiceId=%s, Version=%s, ObjectId=%s, OperationId=%s]", serviceId,
                version, objectId, operationId);
    }

}
