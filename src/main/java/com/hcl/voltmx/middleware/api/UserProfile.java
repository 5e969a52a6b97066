/*
 * An immutable record of a user's id, first name, last name and email, all fixed by the
 * constructor; only the id has a getter.
 */
package com.hcl.voltmx.middleware.api;

/**
 * Profile of the logged in user.
 */
public class UserProfile {

    private final String userId;

    private final String firstName;

    private final String lastName;

    private final String email;

    public UserProfile(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
