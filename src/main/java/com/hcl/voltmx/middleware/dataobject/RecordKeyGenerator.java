/*
 * Supplies a record's id as its key, so ListMap can look up records by id.
 */
package com.hcl.voltmx.middleware.dataobject;

class RecordKeyGenerator implements KeyGenerator<Record> {

    private static final long serialVersionUID = 6987402344336872067L;

    @Override
    public String getKey(final Record r) {
        return r.getId();
    }
}
