/*
 * Gives each tab page the API service, image loader and context from attach time, then builds its
 * view through createView, binds it and runs initView, initData and bindListeners in that order.
 * Show and hide transactions reach refreshOnVisible with true when the page becomes visible; the
 * base version does nothing. The loading dialog is created on first use.
 */
package com.valrira.calsyncwrite.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.net.APIService;
import com.valrira.calsyncwrite.net.RetrofitClient;
import com.valrira.calsyncwrite.utils.ImageLoader;

import refresh.ContentView;

/**
 * Base of the tab pages: createView, then the bound views go to initView, initData and
 * bindListeners. Showing or hiding the page calls refreshOnVisible.
 */
public abstract class BaseFragment extends Fragment implements ContentView {
    protected Context mContext;
    protected APIService apiService;
    protected ImageLoader imageLoader;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onCreateView, so every init step can use mContext and apiService.
        mContext = context;
        apiService = RetrofitClient.getAPIService();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // Binding follows createView because it looks fields up in the returned view.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        bindListeners();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshOnVisible(!hidden);
    }

    @Override
    public void refreshOnVisible(boolean visible) {
    }

    public void showLoadingDialog(String msg) {
        // Built lazily from mContext, which exists only after onAttach.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, R.style.loading_dialog);
            loadingDialog.setContentView(R.layout.layout_loading_dialog);
            loadingDialog.setCancelable(false);
        }
        ((TextView) loadingDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // The null check covers pages that never showed the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
