/*
 * Gives PlainTitleActivity the title 个人资料 (profile) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 个人资料
 */
public class UserSettingActivity extends PlainTitleActivity {
    public UserSettingActivity() {
        super("个人资料");
    }
}
