/*
 * Supplies a dataset's id as its key, so ListMap can look up datasets by id.
 */
package com.hcl.voltmx.middleware.dataobject;

class DatasetKeyGenerator implements KeyGenerator<Dataset> {

    private static final long serialVersionUID = -3261224584186361286L;

    @Override
    public String getKey(final Dataset d) {
        return d.getId();
    }
}
