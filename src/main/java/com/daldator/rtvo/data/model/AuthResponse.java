/*
 * Holds the two tokens; the fields keep the server's snake_case names because Gson matches JSON
 * keys to field names by default.
 */
package com.daldator.rtvo.data.model;

/**
 * Token response of the sign-in server, filled by Gson from its JSON field names.
 */
public class AuthResponse {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
