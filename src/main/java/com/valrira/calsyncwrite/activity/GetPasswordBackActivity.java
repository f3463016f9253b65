/*
 * Plain-title page whose initData fills the inherited content line with the account extra from the
 * intent, replacing the parent's empty initData.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 找回密码，显示登录页带来的账号
 */
public class GetPasswordBackActivity extends PlainTitleActivity {
    public GetPasswordBackActivity() {
        super("找回密码");
    }

    @Override
    public void initData() {
        tvContent.setText(getIntent().getStringExtra("account"));
    }
}
