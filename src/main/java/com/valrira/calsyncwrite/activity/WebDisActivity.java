/*
 * Shows a web page in a WebView and keeps the heading in step with the page title. initView
 * configures the view and its two clients, and initData loads the jump_url extra. Back first walks
 * the page history and leaves the activity only when there is none. Subclasses reuse the protected
 * views, as the asset page does.
 */
package com.valrira.calsyncwrite.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;

/**
 * 网页展示，加载jump_url，标题取网页标题
 */
public class WebDisActivity extends BaseActivity {
    protected TextView tvTitle;
    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv_content);
        // Scripts are switched on for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain client makes link taps load inside this WebView rather than hand them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports overwrites the heading, including one set earlier by
                // a subclass.
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the view before closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
