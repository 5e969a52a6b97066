package com.hcl.voltmx.api.gateway;

/**
 * The claims of the caller's token, as returned by {@link Gateway#getClaimsToken()}.
 */
public interface ClaimsToken {

    /**
     * @return the value of the named claim, or null
     */
    Object getClaim(String claimName);

    /**
     * @return the id of the tenant (account) the token was issued for
     */
    String getTenantId();
}
