/*
 * Sets up every screen in a fixed order: context, API service, image loader and a non-cancelable
 * loading dialog first, then beforeInit, the layout from getLayoutId, view binding, initView,
 * initData, initListener and afterInit. Subclasses fill in the abstract steps and may override the
 * two empty hooks.
 */
package com.valrira.calsyncwrite.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.net.APIService;
import com.valrira.calsyncwrite.net.RetrofitClient;
import com.valrira.calsyncwrite.utils.ImageLoader;

/**
 * Base of every screen: binds the layout of getLayoutId and runs the init steps in order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected APIService apiService;
    protected ImageLoader imageLoader;
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        apiService = RetrofitClient.getAPIService();
        imageLoader = ImageLoader.getInstance();
        // The dialog is built before any hook runs, so showLoading works from beforeInit onward.
        loadingDialog = new Dialog(this, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.layout_loading_dialog);
        loadingDialog.setCancelable(false);
        // beforeInit runs before setContentView, so no layout views exist yet at that point.
        beforeInit();
        setContentView(getLayoutId());
        // Binding looks views up in the layout set just above, so it must follow setContentView.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        afterInit();
    }

    public void beforeInit() {
    }

    public void afterInit() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public void showLoading(String msg) {
        ((TextView) loadingDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        // Showing is skipped while the activity is finishing, and a dialog already shown only has
        // its message replaced.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
