/*
 * Supplies a param's name as its key, so ListMap can look up params by name.
 */
package com.hcl.voltmx.middleware.dataobject;

class ParamKeyGenerator implements KeyGenerator<Param> {

    private static final long serialVersionUID = -7275836542106558126L;

    @Override
    public String getKey(final Param p) {
        return p.getName();
    }
}
