/*
 * Shows free courses from HostDataBean.FreesBean items by overriding the two BaseCommentAdapter
 * hooks. createItemHolder inflates one item layout into a ViewHolder. bindItem sets the side
 * margins by position, loads a rounded background image and writes the duration. The context and
 * dataList used here are inherited from BaseCommentAdapter.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;

import java.util.List;

public class RecycleFreeCourseAdapter extends BaseCommentAdapter<HostDataBean.FreesBean,RecycleFreeCourseAdapter.ViewHolder> {

    public RecycleFreeCourseAdapter(Context context, List<HostDataBean.FreesBean> data) {
        super(context,data);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root RecyclerView layout params,
        // which the margin cast in bindItem relies on.
        View view = LayoutInflater.from(context).inflate(R.layout.free_course_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Even positions get 16dp on the left and 8dp on the right; odd positions get 8dp on the
        // left and 16dp on the right. All positions get 12dp below. Both branches set every
        // margin, since a reused holder keeps its last values.
        if(position%2==0){
            ((RecyclerView.LayoutParams)holder.clContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context,16),0,DensityUtils.dp2px(context,8),DensityUtils.dp2px(context,12));
        }else{
            ((RecyclerView.LayoutParams)holder.clContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context,8),0,DensityUtils.dp2px(context,16),DensityUtils.dp2px(context,12));
        }
        HostDataBean.FreesBean freesBean=dataList.get(position);
        ImageLoader.getInstance().loadRoundedImage(freesBean.getImg(),holder.ivBg,8);
        holder.tvTime.setText(freesBean.getDuration());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_player)
        ImageView ivPlayer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_container)
        ConstraintLayout clContainer;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
