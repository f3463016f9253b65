/*
 * Shows a list of ad entries in a RecyclerView. Each row is inflated from one layout, and its
 * holder gets its views through ButterKnife. bindItem then fills the title, an optional
 * description, a shortened end time and a Picasso-loaded image from the list entry at that
 * position.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.AdsData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RvAdsAdapter extends RecyclerView.Adapter<RvAdsAdapter.ViewHolder> {
    private Context context;
    private List<AdsData.DataBean> dataList;

    public RvAdsAdapter(Context context, List<AdsData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }



    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to the
        // parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_ads, parent, false);
        ViewHolder myHolder = new ViewHolder(itemView);
        return myHolder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final AdsData.DataBean bean = dataList.get(position);

        holder.tvTitle.setText(bean.getTitle());
        // Content must be non-null. An empty string sets the description GONE so it takes no
        // space. Any other value makes it visible again, which matters because holders are reused.
        if (!bean.getContent().equals("")) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(bean.getContent());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // Keeps the first 16 characters of end_time, which must be at least that long or substring
        // throws.
        holder.tvDate.setText(bean.getEnd_time().substring(0, 16));

        Picasso.with(context)
                .load(bean.getImg())
                .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
