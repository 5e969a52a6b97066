package com.hcl.voltmx.middleware.api;

/**
 * Lower-case constant names; valueOf needs lower-case input such as "get".
 */
public enum OperationsEnum
{

    /** Get operation in object service registry */
    get,
    /** Create operation in object service registry */
    create,
    /** Update operation in object service registry */
    update,
    /** Delete operation in object service registry */
    delete;
}
