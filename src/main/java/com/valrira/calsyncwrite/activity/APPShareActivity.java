/*
 * Plain-title page whose only behaviour is the fixed heading passed to its parent.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 分享应用
 */
public class APPShareActivity extends PlainTitleActivity {
    public APPShareActivity() {
        super("分享应用");
    }
}
