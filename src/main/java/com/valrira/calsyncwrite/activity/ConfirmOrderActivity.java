/*
 * Plain-title page with nothing of its own beyond the heading given to the parent constructor.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends PlainTitleActivity {
    public ConfirmOrderActivity() {
        super("确认订单");
    }
}
