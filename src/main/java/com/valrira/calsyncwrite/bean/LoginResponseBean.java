/*
 * Read-only holder that Gson fills by reflection from the password-login reply wrapped in
 * BaseResponse; it has only getters and no constructor taking values.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 账号密码登录返回的数据
 */
public class LoginResponseBean {
    private String token;
    private String user_id;
    private int cridits;
    private int total_login_times;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCridits() {
        return cridits;
    }

    public int getTotal_login_times() {
        return total_login_times;
    }
}
