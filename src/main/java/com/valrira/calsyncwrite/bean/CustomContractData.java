/*
 * Two contact strings, wx and phone_num, readable only through their getters.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 客服联系方式
 */
public class CustomContractData {
    private String wx;
    private String phone_num;

    public String getWx() {
        return wx;
    }

    public String getPhone_num() {
        return phone_num;
    }
}
