/*
 * Pairs a user id with a password, both fixed once constructed.
 */
package com.weldenia.estamp.model;

public final class LoginRequest {

    private final String userId;

    private final String password;

    public LoginRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

}
