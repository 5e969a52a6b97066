/*
 * Answers identity questions for custom code by delegating to a Gateway. The user profile is built
 * once in the constructor from the gateway's user id, first name, last name and email, and then
 * returned as is. Permission and attribute methods call the gateway on every use and wrap
 * exceptions in a MiddlewareException with CUSTOM_IDENTITY_EXCEPTION. App id, tenant id, the
 * current provider and the provider list come from the gateway's claims token. The no-argument
 * attribute methods and the all-providers methods are built on the provider-specific ones.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.api.gateway.Gateway;
import com.hcl.voltmx.middleware.api.UserProfile;
import com.hcl.voltmx.middleware.api.processor.IdentityHandler;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdentityHandlerImpl implements IdentityHandler {
    private static final Logger LOGGER = LogManager.getLogger(IdentityHandlerImpl.class);
    /**
     * app_name value that getAppName replaces with DEFAULT_APP_NAME.
     */
    private static final String NO_APP = "no-app";
    private static final String DEFAULT_APP_NAME = "Fabric-Admin";

    private Gateway gateway;
    private UserProfile userProfile;


    public IdentityHandlerImpl(Gateway gateway) {
        this.gateway = gateway;
        // Name and email getters go through getPropertySafe, so a failing one leaves that field
        // null instead of stopping construction. The user id call is not guarded, so an exception
        // there escapes the constructor.
        userProfile = new UserProfile(
                gateway.getUserId(),
                getPropertySafe(gateway::getFirstName),
                getPropertySafe(gateway::getLastName),
                getPropertySafe(gateway::getEmailId)
        );
    }

    @Override
    public String getUserId() {
        // Reads the id captured at construction, not a fresh value from the gateway.
        return getUserProfile().getUserId();
    }

    @Override
    public boolean hasPermission(String resourcePath, String requestedMethod) throws MiddlewareException {
        try {
            // Catches every exception, runtime ones included, so callers only ever see
            // MiddlewareException.
            return gateway.hasPermission(resourcePath, requestedMethod);
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Returns the user attributes for the identity provider of the current claims token.
     *
     * @return User attributes of the current identity provider.
     * @throws MiddlewareException Exception.
     */
    @Override
    public Map<String, Object> getUserAttributes() throws MiddlewareException {
        try {
            // The "_idp" claim names the provider of the current token, and a missing claim passes
            // null to the overload. A MiddlewareException from the overload is wrapped a second
            // time here.
            return getUserAttributes((String) gateway.getClaimsToken().getClaim("_idp"));
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public Map<String, Object> getSecurityAttributes() throws MiddlewareException {
        try {
            // Same provider lookup for security attributes, always passing false for refresh.
            return getSecurityAttributes((String) gateway.getClaimsToken().getClaim("_idp"), false);
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public Map<String, Object> getAppAttributes() throws MiddlewareException {
        try {
            return gateway.getAppAttributes();
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public Map<String, Object> getUserAttributes(String providerName) throws MiddlewareException {
        try {
            return gateway.getUserAttributes(providerName);
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public Map<String, Object> getSecurityAttributes(String providerName, boolean refresh) throws MiddlewareException {
        try {
            return gateway.getSecurityAttributes(providerName, refresh);
        } catch (Exception e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public String getAppId() {
        // Not wrapped, unlike the attribute methods: exceptions from getClaimsToken or a
        // non-String claim propagate unchanged, and a missing "_app" claim returns null.
        return (String) gateway.getClaimsToken().getClaim("_app");
    }

    @Override
    public String getAccountId() {
        return gateway.getClaimsToken().getTenantId();
    }

    @Override
    public String getAppName() throws MiddlewareException {
        try {
            // Example: app_name "no-app" returns "Fabric-Admin" and "Banking" returns "Banking".
            // String.valueOf turns a missing app_name into the text "null", which is returned as
            // such.
            String appName = String.valueOf(getAppAttributes().get("app_name"));
            return NO_APP.equals(appName) ? DEFAULT_APP_NAME : appName;
        } catch (MiddlewareException e) {
            throw new MiddlewareException(e, Opstatus.CUSTOM_IDENTITY_EXCEPTION);
        }
    }

    @Override
    public Map<String, Map<String, Object>> getUserAttributesOfAllProviders() throws MiddlewareException {
        // Returns null, not an empty map, when the token has no "_providers" claim. A repeated
        // provider name keeps one entry. The first provider that fails aborts the whole call with
        // its MiddlewareException.
        List<String> providers = getProviderNames();
        if(providers == null)  {
            return null;
        }
        else {
            Map<String, Map<String, Object>> userAttrMap = new HashMap<String, Map<String, Object>>();
            for(String provider : providers) {
                userAttrMap.put(provider, getUserAttributes(provider));
            }
            return userAttrMap;
        }
    }

    @Override
    public Map<String, Map<String, Object>> getSecurityAttributesOfAllProviders(boolean refresh) throws MiddlewareException {
        // Same flow as the user attribute version, passing refresh to every provider.
        List<String> providers = getProviderNames();
        if(providers == null)  {
            return null;
        }
        else {
            Map<String, Map<String, Object>> securityAttrMap = new HashMap<String, Map<String, Object>>();
            for(String provider : providers) {
                securityAttrMap.put(provider, getSecurityAttributes(provider, refresh));
            }
            return securityAttrMap;
        }
    }

    private List<String> getProviderNames() {
        // Unchecked cast: a claim that is not a List throws ClassCastException to the caller
        // unwrapped, and element types are only checked when the list is iterated.
        return (List<String>) gateway.getClaimsToken().getClaim("_providers");
    }

    /**
     * Logs and returns null for any exception, so a failing profile field does not prevent the
     * handler from being created.
     */
    private static String getPropertySafe(Supplier<String> getter) {
        try {
            return getter.get();
        } catch (Exception e) {
            LOGGER.error("Exception occurred while creating user profile.", e);
            return null;
        }
    }
}
