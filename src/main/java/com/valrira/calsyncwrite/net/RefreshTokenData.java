package com.valrira.calsyncwrite.net;

/**
 * The login token sent with every request.
 */
public class RefreshTokenData {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
