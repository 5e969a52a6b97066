package com.hcl.voltmx.api.gateway;

import java.util.Map;

/**
 * The server's view of the caller's identity for the current request. Handed in by the server.
 */
public interface Gateway {

    /**
     * @return the id of the logged in user
     */
    String getUserId();

    /**
     * @return the first name of the logged in user
     */
    String getFirstName();

    /**
     * @return the last name of the logged in user
     */
    String getLastName();

    /**
     * @return the email address of the logged in user
     */
    String getEmailId();

    /**
     * @return whether the logged in user may call the method on the resource
     */
    boolean hasPermission(String resourcePath, String requestedMethod);

    /**
     * @return the claims of the caller's token
     */
    ClaimsToken getClaimsToken();

    /**
     * @return the attributes of the application
     */
    Map<String, Object> getAppAttributes();

    /**
     * @return the user attributes given by the identity provider
     */
    Map<String, Object> getUserAttributes(String providerName);

    /**
     * @return the security attributes given by the identity provider, fetched again when refresh is set
     */
    Map<String, Object> getSecurityAttributes(String providerName, boolean refresh);
}
