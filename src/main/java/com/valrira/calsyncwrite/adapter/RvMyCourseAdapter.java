/*
 * Lists the user's courses, each row an image and a title, on top of BaseCommentAdapter, which
 * supplies context and dataList and whose createItemHolder and bindItem are overridden here.
 * Tapping a row opens VideoDetailActivity with the course id under the key cid as a request for a
 * result, so the hosting Activity's onActivityResult receives the outcome with request code 5016.
 */
package com.valrira.calsyncwrite.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.bean.MyChapterBean;
import com.valrira.calsyncwrite.utils.ImageLoader;

import java.util.List;

/**
 * 我的课程列表；点击进入课程详情，带cid，返回结果交给宿主页面
 */
public class RvMyCourseAdapter extends BaseCommentAdapter<MyChapterBean.CourseBean, RvMyCourseAdapter.ViewHolder> {

    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_course, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        final MyChapterBean.CourseBean course = dataList.get(position);
        ImageLoader.getInstance().loadImage(course.getImg(), holder.ivPic, 120, 80);
        holder.tvTitle.setText(course.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, because the call below casts it in order to start
                // the screen for a result.
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", course.getId());
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 5016);
            }
        });
    }

    /**
     * Also used by the study-center subclass; any layout inflated for it must have iv_course_pic
     * and tv_course_name, or its fields stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_course_pic);
            tvTitle = view.findViewById(R.id.tv_course_name);
        }
    }
}
