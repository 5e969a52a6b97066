package standin;

import com.hcl.voltmx.api.gateway.ClaimsToken;
import com.hcl.voltmx.api.gateway.Gateway;

import java.util.Collection;
import java.util.Map;

/**
 * STAND-IN for the integration server's identity gateway (sign-in is not rebuilt here). It answers
 * from the claims and attributes it was given: the user from the claims "sub", "given_name",
 * "family_name" and "email", the tenant from the claim "_tenant", and attributes per provider from
 * its maps. Asking for a provider it does not hold fails with IllegalArgumentException. A permission
 * is granted when the claim "_permissions" holds the entry "<METHOD> <resourcePath>" (for example
 * "GET /orders"); without that claim nothing is granted.
 */
public class StandInGateway implements Gateway, ClaimsToken {

    private final Map<String, Object> claims;

    private final Map<String, Object> appAttributes;

    private final Map<String, Map<String, Object>> userAttributes;

    private final Map<String, Map<String, Object>> securityAttributes;

    public StandInGateway(Map<String, Object> claims, Map<String, Object> appAttributes,
            Map<String, Map<String, Object>> userAttributes, Map<String, Map<String, Object>> securityAttributes) {
        this.claims = claims;
        this.appAttributes = appAttributes;
        this.userAttributes = userAttributes;
        this.securityAttributes = securityAttributes;
    }

    @Override
    public String getUserId() {
        return (String) claims.get("sub");
    }

    @Override
    public String getFirstName() {
        return (String) claims.get("given_name");
    }

    @Override
    public String getLastName() {
        return (String) claims.get("family_name");
    }

    @Override
    public String getEmailId() {
        return (String) claims.get("email");
    }

    @Override
    public ClaimsToken getClaimsToken() {
        return this;
    }

    @Override
    public Object getClaim(String claimName) {
        return claims.get(claimName);
    }

    @Override
    public String getTenantId() {
        return (String) claims.get("_tenant");
    }

    @Override
    public Map<String, Object> getAppAttributes() {
        return appAttributes;
    }

    @Override
    public Map<String, Object> getUserAttributes(String providerName) {
        return attributesOf(userAttributes, providerName);
    }

    @Override
    public Map<String, Object> getSecurityAttributes(String providerName, boolean refresh) {
        return attributesOf(securityAttributes, providerName);
    }

    private static Map<String, Object> attributesOf(Map<String, Map<String, Object>> byProvider, String providerName) {
        if (!byProvider.containsKey(providerName)) {
            throw new IllegalArgumentException("Unknown identity provider: " + providerName);
        }
        return byProvider.get(providerName);
    }

    @Override
    public boolean hasPermission(String resourcePath, String requestedMethod) {
        Object permissions = claims.get("_permissions");
        return permissions instanceof Collection
                && ((Collection<?>) permissions).contains(requestedMethod + " " + resourcePath);
    }
}
