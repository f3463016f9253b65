package com.valrira.calsyncwrite.net;

/**
 * Holds the token of the last login and the server time of the last response (epoch seconds).
 */
public class TokenStore {
    private static final TokenStore tokenStore = new TokenStore();
    private RefreshTokenData refreshTokenData = new RefreshTokenData();
    private long requestTime = System.currentTimeMillis() / 1000;

    public static TokenStore getTokenStore() {
        return tokenStore;
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
