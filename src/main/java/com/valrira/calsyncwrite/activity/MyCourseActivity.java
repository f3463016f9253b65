/*
 * Hosts one course list fragment in fl_content and passes every activity result on to it. The
 * detail screen is started from this activity, so its result arrives here first. The fragment is
 * added in initView, and the other setup steps are empty.
 */
package com.valrira.calsyncwrite.activity;

import android.content.Intent;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;
import com.valrira.calsyncwrite.fragment.MyCourseFragment;

/**
 * 我的课程页面，内容由MyCourseFragment提供
 */
public class MyCourseActivity extends BaseActivity {
    private final MyCourseFragment courseFragment = new MyCourseFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, courseFragment).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * 课程详情由列表直接从本页面打开，结果交给fragment处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after the base handling, with the same request code, result code and data
        // unchanged.
        courseFragment.onActivityResult(requestCode, resultCode, data);
    }
}
