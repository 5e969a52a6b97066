package com.hcl.voltmx.middleware.api.processor;

import com.hcl.voltmx.middleware.api.UserProfile;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.util.Map;

/**
 * Interface to preprovide access to user, security and app attributes as well as user permissions.
 */
public interface IdentityHandler {
    /**
     * getUserId : returns the current logged in user id
     * @return
     */
    String getUserId();

    /**
     * hasPermission : Checks from Security Service if the current user logged in has a specified permission.
     * @param resourcePath
     * @param requestedMethod
     * @return
     * @throws MiddlewareException
     */
    boolean hasPermission(String resourcePath, String requestedMethod) throws MiddlewareException;

    /**
     * getUserProfile : returns the UserProfile for the current logged in user.
     * @return
     */
    UserProfile getUserProfile();

    /**
     * getAccountId : returns the Tenant Id the application
     * @return
     */
    String getAccountId();

    /**
     * getAppId : returns the application id.
     * @return
     */
    String getAppId();


    /**
     * getAppAttributes : returns any application attributes as a map
     * @return
     */
    Map<String, Object> getAppAttributes() throws MiddlewareException;

    /**
     * getSecurityAttributes : returns the security attributes of the current user. Example: user roles, etc.
     * @return
     * @throws MiddlewareException
     */
    Map<String, Object> getSecurityAttributes() throws MiddlewareException;

    /**
     * getUserAttributes : returns the user attributes of the current user.
     * @return
     * @throws MiddlewareException
     */
    Map<String, Object> getUserAttributes() throws MiddlewareException;

    /**
     * getSecurityAttributes : returns the security attributes of the current user for the identity/auth provider.
     * @param providerName
     * @param force
     * @return
     * @throws MiddlewareException
     */
    Map<String, Object> getSecurityAttributes(String providerName, boolean force) throws MiddlewareException;

    /**
     * getUserAttributes : returns the user attributes of the current user for the identity/auth provider.
     * @param providerName
     * @return
     * @throws MiddlewareException
     */
    Map<String, Object> getUserAttributes(String providerName) throws MiddlewareException;

    /**
     * getUserAttributesOfAllProviders : returns the user attributes of the current user for all identity/auth providers.
     * @return
     * @throws MiddlewareException
     */

    Map<String, Map<String, Object>> getUserAttributesOfAllProviders() throws  MiddlewareException ;

    /**
     * getSecurityAttributesOfAllProviders : returns the security attributes of the current user for all identity/auth providers.
     * @return
     * @throws MiddlewareException
     */
    Map<String, Map<String, Object>> getSecurityAttributesOfAllProviders(boolean refresh) throws MiddlewareException ;

    /**
     * getAppName : returns the application name.
     * @return
     */
    String getAppName() throws MiddlewareException;
}
