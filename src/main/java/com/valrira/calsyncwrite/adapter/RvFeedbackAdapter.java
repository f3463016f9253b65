/*
 * Binds feedback entries to RecyclerView rows: the text, a formatted time, a reply line when there
 * is one and a row of photo thumbnails built at bind time. Data arrives through clearData and
 * addData, neither of which notifies, so callers finish with refresh. A thumbnail tap goes to the
 * OnPhotoClickListener together with that entry's full photo list.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.FeedbackBean;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;
import com.valrira.calsyncwrite.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表：反馈内容、图片、时间和回复
 */
public class RvFeedbackAdapter extends RecyclerView.Adapter<RvFeedbackAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty and belongs to the adapter; addData appends the given entries to it.
     */
    private List<FeedbackBean.SuggestBean> dataList = new ArrayList<>();
    private OnPhotoClickListener onPhotoClickListener;

    public interface OnPhotoClickListener {
        /**
         * Receives all photo URLs of one entry and the index of the tapped one.
         */
        void showPhotos(List<String> list, int position);
    }

    public RvFeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void clearData() {
        dataList.clear();
    }

    /**
     * Appends after the existing entries, so a further page just calls this again; a null list
     * throws inside addAll.
     */
    public void addData(List<FeedbackBean.SuggestBean> data) {
        dataList.addAll(data);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbackBean.SuggestBean bean = dataList.get(position);
        holder.tvContent.setText(bean.getContent());
        // create_time must hold a plain integer string, or Long.parseLong throws during binding.
        holder.tvTime.setText(TimeFormatter.format(Long.parseLong(bean.getCreate_time())));
        // 没有回复时不显示回复栏
        if (TextUtils.isEmpty(bean.getReply())) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReply.setText("回复：" + bean.getReply());
        }
        // Recycled holders still carry the previous entry's thumbnails, so they are cleared before
        // new ones are added.
        holder.llPhotos.removeAllViews();
        // A missing photo list is treated as empty, leaving the row with no thumbnails.
        final List<String> photos = bean.getPhotos() == null ? new ArrayList<String>() : bean.getPhotos();
        int size = DensityUtils.dp2px(context, 60);
        for (int i = 0; i < photos.size(); i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each thumbnail is 60dp square with 8dp above it and to its right; for an entry with
            // three photos, a tap on the second calls showPhotos(photos, 1).
            params.setMargins(0, DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8), 0);
            iv.setLayoutParams(params);
            ImageLoader.getInstance().loadImage(photos.get(i), iv, 60, 60);
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps.
                    if (onPhotoClickListener != null) {
                        onPhotoClickListener.showPhotos(photos, index);
                    }
                }
            });
            holder.llPhotos.addView(iv);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        LinearLayout llPhotos;
        TextView tvTime;
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            llPhotos = itemView.findViewById(R.id.ll_photos);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}
