/*
 * Gives PlainTitleActivity the title 购物车 (shopping cart) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 购物车
 */
public class ShoppingCartActivity extends PlainTitleActivity {
    public ShoppingCartActivity() {
        super("购物车");
    }
}
