/*
 * Shows one picture filling the page. initView finds the single image view, and initData then has
 * the inherited imageLoader put the address from the imgUrl intent extra into it. No listeners are
 * attached.
 */
package com.valrira.calsyncwrite.activity;

import android.widget.ImageView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;

/**
 * A comment's picture, large; its address comes as imgUrl.
 */
public class DiscussBigPicActivity extends BaseActivity {
    private ImageView ivBigPic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_big_pic;
    }

    @Override
    public void initView() {
        ivBigPic = (ImageView) findViewById(R.id.iv_big_pic);
    }

    @Override
    public void initData() {
        // Relies on initView having already set ivBigPic; the address is read fresh from the
        // starting intent each time initData runs.
        imageLoader.displayImage(getIntent().getStringExtra("imgUrl"), ivBigPic, mContext);
    }

    @Override
    public void initListener() {
    }
}
