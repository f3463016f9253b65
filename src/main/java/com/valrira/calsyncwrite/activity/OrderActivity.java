/*
 * Gives PlainTitleActivity the title 我的订单 (my orders) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 我的订单
 */
public class OrderActivity extends PlainTitleActivity {
    public OrderActivity() {
        super("我的订单");
    }
}
