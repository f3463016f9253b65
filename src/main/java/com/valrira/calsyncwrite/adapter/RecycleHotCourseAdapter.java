/*
 * Lists hot courses from HostDataBean.HotsBean items in an AdapterView. getView either reuses the
 * tagged ViewHolder of a convertView or inflates a new row, and it hides the divider on the last
 * row. It then fills in the image, title, buyer count, question count, video count and both
 * prices. The old price has a separate line view whose width follows the measured width of the
 * old-price text.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.utils.HtmlUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;

import java.util.List;

public class RecycleHotCourseAdapter extends BaseAdapter {
    private Context context;
    private List<HostDataBean.HotsBean> hotCourses;

    public RecycleHotCourseAdapter(Context context, List<HostDataBean.HotsBean> hotCourses) {
        this.context = context;
        this.hotCourses = hotCourses;
    }

    @Override
    public int getCount() {
        return hotCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        View view;
        if(convertView==null){
            view = LayoutInflater.from(context).inflate(R.layout.hot_course_item_layout, parent, false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(ViewHolder) view.getTag();
        }

        // Only the last row hides its divider. The else branch shows it again, because a recycled
        // row may have been the last one.
        if(position==hotCourses.size()-1){
            holder.dividerLine.setVisibility(View.GONE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        HostDataBean.HotsBean hotsBean=hotCourses.get(position);
        holder.tvWathchedNum.setText(String.valueOf(hotsBean.getBuyers()));
        ImageLoader.getInstance().loadImage(hotsBean.getPic_url(),holder.ivCoursePic,138,93);
        holder.tvCourseName.setText(hotsBean.getTitle());
        holder.tvExerciseNum.setText(hotsBean.getQ_num());
        // Both counts arrive as strings. Integer.parseInt throws NumberFormatException for any
        // string that is not a decimal integer, such as "12.0".
        int videos=Integer.parseInt(hotsBean.getVideos());
        int totalVideos=Integer.parseInt(hotsBean.getTotal_videos());
        // Picks the larger of the two counts. Videos 12 with total 10 gives 12, and videos 5 with
        // total 20 gives 20; equal values give that value.
        int videoNum=totalVideos<=videos?videos:totalVideos;
        holder.tvVideoNum.setText(String.valueOf(videoNum));
        holder.tvNowPrice.setText("¥" + hotsBean.getPrice());
        holder.tvOldPrice.setText("¥" + hotsBean.getYprice());
        // TextView.setWidth takes pixels, so the line is the measured old-price width plus 2
        // pixels. For example, text measured at 60 gives a 62-pixel line.
        holder.tvOldPriceLine.setWidth(HtmlUtils.measureWidth(holder.tvOldPrice) + 2);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_course_pic)
        ImageView ivCoursePic;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_video_num)
        TextView tvVideoNum;
        @BindView(R.id.tv_exercise_num)
        TextView tvExerciseNum;
        @BindView(R.id.view_divider_line)
        View dividerLine;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.tv_wathched_num)
        TextView tvWathchedNum;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.fl_old_price)
        FrameLayout flOldPrice;
        @BindView(R.id.tv_old_price_line)
        TextView tvOldPriceLine;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
