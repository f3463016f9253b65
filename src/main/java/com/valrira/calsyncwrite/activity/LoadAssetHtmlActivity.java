/*
 * Runs the web page screen's load, then sets the heading from the title extra. A title the page
 * reports later can still replace it.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 无网络时显示assets中的网页，标题由title给出
 */
public class LoadAssetHtmlActivity extends WebDisActivity {
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText(getIntent().getStringExtra("title"));
    }
}
