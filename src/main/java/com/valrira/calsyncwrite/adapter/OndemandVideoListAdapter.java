/*
 * Feeds an AdapterView with on-demand video rows built from a list of OndemadVideoBean. When a
 * recycled row is given, getView reads its ViewHolder from the view tag; otherwise it inflates the
 * row layout and stores a new holder as the tag. It then loads the cover image, sets the title and
 * the formatted expiry time, and sets the container's bottom padding by position. setVideoList
 * replaces the whole list and asks the attached views to refresh.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.OndemadVideoBean;
import com.valrira.calsyncwrite.net.TokenStore;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;
import com.valrira.calsyncwrite.utils.TimeFormatter;

import java.util.List;

public class OndemandVideoListAdapter extends BaseAdapter {

    private Context context;

    private List<OndemadVideoBean> videoList;
    private TokenStore tokenStore;

    public OndemandVideoListAdapter(Context context, List<OndemadVideoBean> videoList) {
        this.context = context;
        this.videoList = videoList;
        tokenStore = TokenStore.getTokenStore();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows until setVideoList supplies
        // data.
        return videoList==null?0:videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the same bean gets a different id if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        View view;
        if(convertView!=null) {
            view=convertView;
            holder=(ViewHolder)view.getTag();

        }else {
            view=LayoutInflater.from(context).inflate(R.layout.ondemand_video_list_item_layout, parent, false);
            holder=new ViewHolder(view);
            // The holder is stored on the row's tag, which is how the convertView branch above
            // gets it back.
            view.setTag(holder);
        }

        OndemadVideoBean videoBean=videoList.get(position);

        ImageLoader.getInstance().loadImage(videoBean.getImg(),holder.ivVideoPic,107,67);
        holder.tvVideoName.setText(videoBean.getTitle());
        holder.tvExpireTime.setText(TimeFormatter.formatTime(videoBean.getExpire_time()));
        // Only the last row gets 18dp of bottom padding. Every other row is set back to zero,
        // because a recycled view may have been the last row before.
        if(position==videoList.size()-1){
            holder.llContainer.setPadding(0,0,0, DensityUtils.dp2px(context,18));
        }else{
            holder.llContainer.setPadding(0,0,0,0);
        }
        return view;
    }

    public void setVideoList(List<OndemadVideoBean> videoList){
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    static class ViewHolder{
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_video_pic)
        ImageView ivVideoPic;
        @BindView(R.id.tv_video_name)
        TextView tvVideoName;
        @BindView(R.id.tv_expire_time_end)
        TextView tvExpireTimeEnd;
        @BindView(R.id.tv_expire_time)
        TextView tvExpireTime;
        @BindView(R.id.tv_expire_time_fore)
        TextView tvExpireTimeFore;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
