package com.hcl.voltmx.middleware.dataobject;

import java.io.Serializable;

/**
 * Abstraction of functional interface for converting object to string, It is
 * used to fetch key for the object from map.
 * @param <T> type of Object
 */
interface KeyGenerator<T> extends Serializable {
    /**
     * Returns a string for given object
     *
     * @param object object from which key needs to be return
     * @return string value representing the given object.
     */
    String getKey(T object);
}
