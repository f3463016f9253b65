/*
 * Gson fills these fields from the SMS-login reply wrapped in BaseResponse, and the class offers
 * only getters.
 */
package com.valrira.calsyncwrite.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 短信验证码登录返回的数据
 */
public class LoginSmsBean {
    private String token;
    private String user_id;
    private int credits;
    /**
     * The JSON key is new, a Java keyword, so the field needs another name and this annotation
     * maps the key onto it.
     */
    @SerializedName("new")
    private boolean newX;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCredits() {
        return credits;
    }

    public boolean isNewX() {
        return newX;
    }
}
