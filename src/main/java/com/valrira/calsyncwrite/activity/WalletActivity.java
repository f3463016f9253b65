/*
 * Gives PlainTitleActivity the title 我的钱包 (my wallet) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 我的钱包
 */
public class WalletActivity extends PlainTitleActivity {
    public WalletActivity() {
        super("我的钱包");
    }
}
