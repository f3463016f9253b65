/*
 * Shows taste courses from HostDataBean.TemaisBean items through the BaseCommentAdapter hooks.
 * createItemHolder inflates the item layout into a ViewHolder. bindItem sets a leading margin on
 * the first item, loads the cover, and writes the title and both prices. It also sizes a line over
 * the old price to the old price's measured text width. context and dataList are inherited from
 * BaseCommentAdapter.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.HtmlUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;

import java.util.List;

public class RecycleTasteCourseAdapter extends BaseCommentAdapter<HostDataBean.TemaisBean,RecycleTasteCourseAdapter.ViewHolder> {

    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.TemaisBean> data) {
        super(context,data);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root carries RecyclerView layout
        // params for the cast in bindItem.
        View view = LayoutInflater.from(context).inflate(R.layout.taste_course_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Only position 0 gets a 10dp left margin. Other positions are set back to zero, because a
        // reused holder may have been at position 0.
        if(position==0){
            ((RecyclerView.LayoutParams)holder.flContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context,10),0,0,0);
        }else{
            ((RecyclerView.LayoutParams)holder.flContainer.getLayoutParams()).setMargins(0,0,0,0);
        }
        HostDataBean.TemaisBean temaisBean=dataList.get(position);
        ImageLoader.getInstance().loadImage(temaisBean.getPic_url(),holder.ivCoursePic,135,91);
        holder.tvCourseTitle.setText(temaisBean.getTitle());
        holder.tvNowPrice.setText("¥" + temaisBean.getMprice());
        holder.tvOldPrice.setText("¥" + temaisBean.getY_mprice());
        // Sized the same way as the old price in the hot-course list: the measured text width plus
        // 2 pixels.
        holder.tvOldPriceLine.setWidth(HtmlUtils.measureWidth(holder.tvOldPrice) + 2);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course_pic)
        ImageView ivCoursePic;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.tv_old_price_line)
        TextView tvOldPriceLine;
        @BindView(R.id.fl_container)
        LinearLayout flContainer;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
