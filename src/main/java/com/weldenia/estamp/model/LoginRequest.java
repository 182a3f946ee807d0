package com.weldenia.estamp.model;

public final class LoginRequest {

    private final String userId;

    private final String password;

    public LoginRequest(String str, String str1) {
        userId = str;
        password = str1;
    }

}
