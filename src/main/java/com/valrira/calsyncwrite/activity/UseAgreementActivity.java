/*
 * Gives PlainTitleActivity the title 用户协议 (user agreement) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 用户协议
 */
public class UseAgreementActivity extends PlainTitleActivity {
    public UseAgreementActivity() {
        super("用户协议");
    }
}
