/*
 * Reuses the course list's binding and tap handling and changes only the row layout it inflates.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.MyChapterBean;

import java.util.List;

/**
 * 学习中心横向排列的我的课程，行为同我的课程列表，只是条目样式不同
 */
public class RvTabStudyCenterMyCourseAdapter extends RvMyCourseAdapter {

    public RvTabStudyCenterMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The study-center layout must carry the same iv_course_pic and tv_course_name ids, since
        // the inherited holder and bindItem rely on them.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_study_center_course, parent, false));
    }
}
