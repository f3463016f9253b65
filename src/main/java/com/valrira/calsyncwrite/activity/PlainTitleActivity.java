/*
 * Base for pages that only show a heading. Each subclass passes its title to the constructor, and
 * initView writes it into tv_title. initView also keeps tv_content so that subclasses can fill it
 * in their own initData, as the password page does.
 */
package com.valrira.calsyncwrite.activity;

import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;

/**
 * 只显示标题的简单页面，标题由各页面给出
 */
public abstract class PlainTitleActivity extends BaseActivity {
    private final String title;
    /**
     * Null until initView runs, so subclasses may use it only from initData onward.
     */
    protected TextView tvContent;

    protected PlainTitleActivity(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
