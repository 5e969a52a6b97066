package standin;

import com.hcl.voltmx.middleware.api.OperationData;
import com.hcl.voltmx.middleware.api.ServiceRequest;
import com.hcl.voltmx.middleware.api.ServiceRequestBuilder;
import com.hcl.voltmx.middleware.controller.DataControllerRequest;
import com.hcl.voltmx.middleware.controller.DataControllerResponse;
import com.hcl.voltmx.middleware.dataobject.Record;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.exceptions.ConnectorException;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.http.entity.BufferedHttpEntity;

/**
 * STAND-IN for the integration server's service request and its builder (the server is not part of
 * this project). Invoking it runs no backend: for a hosted service it answers a Result that echoes
 * the operation data as params and the inputs and headers as the records "inputs" and "headers";
 * for any other service it fails with CONNECTOR_SERVICE_NOT_EXIST.
 */
public class StandInServiceRequest implements ServiceRequestBuilder, ServiceRequest {

    private final OperationData operationData;

    private final Set<String> hostedServiceIds;

    private Map<String, Object> inputs;

    private Map<String, Object> headers;

    StandInServiceRequest(OperationData operationData, Set<String> hostedServiceIds) {
        this.operationData = operationData;
        this.hostedServiceIds = hostedServiceIds;
    }

    @Override
    public ServiceRequestBuilder withInputs(Map<String, Object> inputs) {
        this.inputs = inputs;
        return this;
    }

    @Override
    public ServiceRequestBuilder withHeaders(Map<String, Object> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public ServiceRequest build() {
        return this;
    }

    /**
     * Runs no backend, unlike the server's service request, which invokes the service. Here the
     * service id is only checked against the hosted set, and the operation data, inputs and
     * headers are echoed back.
     */
    @Override
    public Result invokeServiceAndGetResult() throws MiddlewareException {
        if (!hostedServiceIds.contains(operationData.getServiceId())) {
            throw new ConnectorException("stand-in", Opstatus.CONNECTOR_SERVICE_NOT_EXIST, operationData.getServiceId());
        }
        Result result = new Result();
        result.addOpstatusParam(0);
        result.addParam("serviceId", operationData.getServiceId());
        result.addParam("objectId", operationData.getObjectId());
        result.addParam("operationId", operationData.getOperationId());
        result.addParam("version", operationData.getVersion());
        result.addRecord(toRecord("inputs", inputs));
        result.addRecord(toRecord("headers", headers));
        return result;
    }

    private static Record toRecord(String id, Map<String, Object> values) {
        Record record = new Record();
        record.setId(id);
        if (values != null) {
            values.forEach((name, value) -> record.addParam(name, String.valueOf(value)));
        }
        return record;
    }

    @Override
    public ServiceRequestBuilder withDCRRequest(DataControllerRequest dataControllerRequest) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public ServiceRequestBuilder withAttributes(Map<String, Object> attributes) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public ServiceRequestBuilder withAuthorizationToken(String authToken) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public ServiceRequestBuilder withSessionMap(Map<String, Object> sessionMap) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String invokeServiceAndGetJson() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public BufferedHttpEntity invokePassThroughServiceAndGetEntity() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public <R> R invokePassThroughServiceAndGetEntity(Function<InputStream, R> parser) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void invokeService(BiConsumer<DataControllerRequest, DataControllerResponse> serviceInvokeEventHandler) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }
}
