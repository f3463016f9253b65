/*
 * Order submit result; Gson fills id, and it stays 0 if the reply carries none.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 提交订单的返回数据，id为订单号
 */
public class SubmitOrderBean {
    private int id;

    public int getId() {
        return id;
    }
}
