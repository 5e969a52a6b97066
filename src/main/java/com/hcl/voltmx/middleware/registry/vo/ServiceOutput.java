/*
 * Holds four lists of headers, params, datasets and records, created empty with each instance; the
 * getters return the lists themselves, so callers build the output by adding to them.
 */
package com.hcl.voltmx.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The output of a service as defined in the service registry.
 */
public class ServiceOutput {

    private final List<Header> headers = new ArrayList<>();

    private final List<Param> params = new ArrayList<>();

    private final List<Dataset> datasets = new ArrayList<>();

    private final List<Record> records = new ArrayList<>();

    public List<Header> getHeaders() {
        return headers;
    }

    public List<Param> getParams() {
        return params;
    }

    public List<Dataset> getDatasets() {
        return datasets;
    }

    public List<Record> getRecords() {
        return records;
    }
}
