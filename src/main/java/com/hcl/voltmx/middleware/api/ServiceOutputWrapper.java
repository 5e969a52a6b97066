/*
 * Gives read-only access to the header, param, dataset and record lists of a ServiceOutput.
 */
package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.registry.vo.Dataset;
import com.hcl.voltmx.middleware.registry.vo.Header;
import com.hcl.voltmx.middleware.registry.vo.Param;
import com.hcl.voltmx.middleware.registry.vo.Record;
import com.hcl.voltmx.middleware.registry.vo.ServiceOutput;

import java.util.Collections;
import java.util.List;

public class ServiceOutputWrapper {

    /**
     * Must not be null: every getter dereferences it without a check.
     */
    private final ServiceOutput serviceOutput;

    public ServiceOutputWrapper(ServiceOutput serviceOutput) {
        this.serviceOutput = serviceOutput;
    }

    /**
     * Each getter returns an unmodifiable view, so callers cannot change the wrapped list, though
     * later changes to it still show through; a null list makes Collections.unmodifiableList throw
     * NullPointerException.
     */
    public List<Header> getHeaders() {
        return Collections.unmodifiableList(serviceOutput.getHeaders());
    }

    public List<Param> getParams() {
        return Collections.unmodifiableList(serviceOutput.getParams());
    }

    public List<Dataset> getDatasets() {
        return Collections.unmodifiableList(serviceOutput.getDatasets());
    }

    public List<Record> getRecords() {
        return Collections.unmodifiableList(serviceOutput.getRecords());
    }
}
