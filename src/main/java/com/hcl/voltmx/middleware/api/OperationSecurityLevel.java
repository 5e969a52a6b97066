/*
 * Pairs each operation security level with the name used for it as a string, with lookups from
 * that name.
 */
package com.hcl.voltmx.middleware.api;

public enum OperationSecurityLevel
{
    PUBLIC("public"),
    ANONYMOUS_APP_USER("authorized_app"),
    AUTHENTICATED_APP_USER("authorized_app_user"),
    PRIVATE("private");

    private final String securityName;
    OperationSecurityLevel(String securityName) {
        this.securityName = securityName; 
    }
    
    public String getSecurityName() {
        return securityName;
    }

    /**
     * Case-insensitive; an unknown or null name falls back to AUTHENTICATED_APP_USER, so "PUBLIC"
     * gives PUBLIC while "guest" gives AUTHENTICATED_APP_USER.
     */
    public static OperationSecurityLevel fromString(final String securityName) {
        for (OperationSecurityLevel related : OperationSecurityLevel.values()) {
            if(related.getSecurityName().equalsIgnoreCase(securityName)) {
                return related;
            }
        }
        return AUTHENTICATED_APP_USER;
    }
    
    /**
     * Case-sensitive, unlike fromString, as are the next two checks: isPublic("PUBLIC") is false.
     */
    public static boolean isPublic(final String securityName) {
        return PUBLIC.getSecurityName().equals(securityName);
    }
    
    public static boolean isAnonymousAppUser(final String securityName) {
        return ANONYMOUS_APP_USER.getSecurityName().equals(securityName);
    }
    
    public static boolean isPrivate(final String securityName) {
        return PRIVATE.getSecurityName().equals(securityName);
    }
    
    /**
     * Goes through fromString, so it is also true for null and for unknown names such as "guest".
     */
    public static boolean isAuthenticatedAppUser(final String securityName) {
        return fromString(securityName) == AUTHENTICATED_APP_USER;
    }
}
