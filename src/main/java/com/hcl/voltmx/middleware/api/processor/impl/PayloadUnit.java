package com.hcl.voltmx.middleware.api.processor.impl;

/**
 * One named part of a request payload: its value and the type of that value.
 */
public class PayloadUnit {

    private final String key;

    private final Object value;

    private final Class<?> type;

    /**
     * Nothing ties value to type here. Both are stored as given, and the value may be null.
     */
    public PayloadUnit(String key, Object value, Class<?> type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    /**
     * The type is inferred from the caller; a mismatch surfaces as a ClassCastException at the
     * call site.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }
}
