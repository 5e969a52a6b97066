/*
 * Verifies IdentityHandler answers that come from the claims, app attributes and per-provider
 * attribute maps given to a StandInGateway. handler() wraps the gateway in a
 * StandInServicesManager and takes its identity handler. The "_idp" and "_providers" claims decide
 * which provider's attributes are returned, and tests change them to reach the null and exception
 * paths. The last test reaches the handler through ServicesManagerHelper and clears the supplier
 * in finally.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.ServicesManagerHelper;
import com.hcl.voltmx.middleware.api.processor.IdentityHandler;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;
import standin.StandInSupplier;

class IdentityHandlerTest {

    /**
     * Both maps are keyed by provider name. "ldap" matches the "_idp" claim, so the
     * single-provider getters answer with the ldap entries.
     */
    private static final Map<String, Map<String, Object>> USER_ATTRIBUTES = Map.of(
            "ldap", Map.of("dept", "ops"), "oauth", Map.of("login", "ada"));

    private static final Map<String, Map<String, Object>> SECURITY_ATTRIBUTES = Map.of(
            "ldap", Map.of("roles", "admin"), "oauth", Map.of("scope", "read"));

    private static IdentityHandler handler(Map<String, Object> claims, Map<String, Object> appAttributes) {
        return new StandInServicesManager(new StandInGateway(claims, appAttributes, USER_ATTRIBUTES, SECURITY_ATTRIBUTES),
                new InMemoryCache(), null).getIdentityHandler();
    }

    /**
     * Returns a new mutable HashMap on each call, so a test can remove or replace claims without
     * affecting other tests.
     */
    private static Map<String, Object> claims() {
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", "u-1");
        claims.put("given_name", "Ada");
        claims.put("_app", "app-9");
        claims.put("_tenant", "acct-3");
        claims.put("_idp", "ldap");
        claims.put("_providers", List.of("ldap", "oauth"));
        return claims;
    }

    @Test
    void answersProfileAttributesAndAppFromTheGateway() throws Exception {
        IdentityHandler identity = handler(claims(), Map.of("app_name", "orders"));

        assertEquals("u-1", identity.getUserId());
        assertEquals("u-1", identity.getUserProfile().getUserId());
        assertEquals("app-9", identity.getAppId());
        assertEquals("acct-3", identity.getAccountId());
        assertEquals("orders", identity.getAppName());
        // Without a provider argument the getters use the "_idp" provider: ldap gives {dept=ops}
        // and {roles=admin}. Passing "oauth" selects that entry instead.
        assertEquals(Map.of("dept", "ops"), identity.getUserAttributes());
        assertEquals(Map.of("roles", "admin"), identity.getSecurityAttributes());
        assertEquals(Map.of("login", "ada"), identity.getUserAttributes("oauth"));
        // With "_providers" listing both names, the all-providers getters return the whole maps.
        assertEquals(USER_ATTRIBUTES, identity.getUserAttributesOfAllProviders());
        assertEquals(SECURITY_ATTRIBUTES, identity.getSecurityAttributesOfAllProviders(true));
    }

    @Test
    void noAppReadsAsTheDefaultAdminAppAndMissingProvidersGiveNull() throws Exception {
        Map<String, Object> claims = claims();
        // Without "_providers", the all-providers getters are expected to return null rather than
        // an empty map.
        claims.remove("_providers");
        IdentityHandler identity = handler(claims, Map.of("app_name", "no-app"));

        // An app name of "no-app" is expected to come back as a name ending in "-Admin".
        assertTrue(identity.getAppName().endsWith("-Admin"), identity.getAppName());
        assertNull(identity.getUserAttributesOfAllProviders());
        assertNull(identity.getSecurityAttributesOfAllProviders(false));
    }

    @Test
    void failingGatewayCallsRaiseIdentityException() {
        Map<String, Object> claims = claims();
        // "saml" has no entry in either attribute map, so each gateway lookup fails. Each getter
        // must turn that failure into a MiddlewareException with CUSTOM_IDENTITY_EXCEPTION.
        claims.put("_idp", "saml");
        claims.put("_providers", List.of("ldap", "saml"));
        IdentityHandler identity = handler(claims, Map.of());

        int code = Opstatus.CUSTOM_IDENTITY_EXCEPTION.getCode();
        assertEquals(code, assertThrows(MiddlewareException.class, identity::getUserAttributes).getOpstatusCode());
        assertEquals(code, assertThrows(MiddlewareException.class, identity::getSecurityAttributes).getOpstatusCode());
        assertEquals(code, assertThrows(MiddlewareException.class, identity::getUserAttributesOfAllProviders).getOpstatusCode());
    }

    @Test
    void gatewayFailureIsKeptAsTheCause() {
        // "okta" is not a known provider. The gateway's IllegalArgumentException must survive as
        // the cause, with its message unchanged.
        MiddlewareException failure = assertThrows(MiddlewareException.class,
                () -> handler(claims(), Map.of()).getUserAttributes("okta"));

        assertEquals(Opstatus.CUSTOM_IDENTITY_EXCEPTION.getCode(), failure.getOpstatusCode());
        assertInstanceOf(IllegalArgumentException.class, failure.getCause());
        assertEquals("Unknown identity provider: okta", failure.getCause().getMessage());
    }

    @Test
    void permissionsAreAnsweredThroughTheServicesManager() throws Exception {
        Map<String, Object> claims = claims();
        // Each permission reads "METHOD path", and hasPermission(path, method) must match both
        // parts: GET /orders is true, DELETE /orders and GET /stock are false.
        claims.put("_permissions", List.of("GET /orders", "POST /orders"));
        ServicesManagerHelper.setServicesManagerSupplier(new StandInSupplier(new StandInServicesManager(
                new StandInGateway(claims, Map.of(), USER_ATTRIBUTES, SECURITY_ATTRIBUTES), new InMemoryCache(), null)));
        try {
            IdentityHandler identity = ServicesManagerHelper.getServicesManager(new MockHttpServletRequest())
                    .getIdentityHandler();

            assertTrue(identity.hasPermission("/orders", "GET"));
            assertFalse(identity.hasPermission("/orders", "DELETE"));
            assertFalse(identity.hasPermission("/stock", "GET"));
        } finally {
            // Cleared in finally so that a failed assertion does not leave this supplier installed
            // for later tests.
            ServicesManagerHelper.setServicesManagerSupplier(null);
        }
    }
}
