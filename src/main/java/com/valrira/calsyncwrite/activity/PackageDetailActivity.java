/*
 * Gives PlainTitleActivity the title 套餐详情 (package details) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 套餐详情
 */
public class PackageDetailActivity extends PlainTitleActivity {
    public PackageDetailActivity() {
        super("套餐详情");
    }
}
