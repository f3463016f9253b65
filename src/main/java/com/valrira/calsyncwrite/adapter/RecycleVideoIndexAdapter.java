/*
 * Shows a row of selectable index labels, with at most one label shown as selected. Each
 * VideoIndexItem carries a selected flag, and bindItem turns that flag into the label's selected
 * state through selectItem. A tap moves the flag to the tapped item and calls selectItem directly.
 * selectItem and bindItem share selectedView, so the previous label can be turned off without
 * rebinding its row.
 */
package com.valrira.calsyncwrite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.utils.DensityUtils;

public class RecycleVideoIndexAdapter extends BaseCommentAdapter<RecycleVideoIndexAdapter.VideoIndexItem, RecycleVideoIndexAdapter.ViewHolder> {

    /**
     * Holds the selected label by view identity; the items hold the selected flag.
     */
    private View selectedView;

    /**
     * selectItem skips the call when this is null.
     */
    private OnItemSelectedListener listener;

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.video_index_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(final ViewHolder holder, int position) {
        final VideoIndexItem item=dataList.get(position);
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        // Only the first item gets a 13.5dp left margin. The rest are set to zero, because holders
        // are reused across positions.
        if(position==0){
            params.leftMargin=DensityUtils.dp2px(context,13.5f);
        }else{
            params.leftMargin=DensityUtils.dp2px(context,0);
        }
        // An unselected item clears its own label, and selectedView too if it was this label.
        if(item.isSelected()){
            // Binding a selected item selects its label, which deselects whatever label
            // selectedView held.
            selectItem(holder);
        }else{
            holder.tvVideoIndex.setSelected(false);
            if(selectedView==holder.tvVideoIndex){
                selectedView=null;
            }
        }

        holder.tvVideoIndex.setText(item.getTitle());
        holder.tvVideoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item takes the flag from all others, so a rebind selects it alone.
                for(VideoIndexItem other:dataList){
                    other.selected=other==item;
                }
                // Turns off the previously selected label and notifies the listener only if the
                // label changed. Tapping the label that is already selected changes nothing
                // visible.
                selectItem(holder);
            }
        });
    }

    // 只有选中项发生变化时才通知监听器
    private void selectItem(ViewHolder holder){
        if(selectedView!=holder.tvVideoIndex){

            if(selectedView!=null){
                selectedView.setSelected(false);
            }
            holder.tvVideoIndex.setSelected(true);

            if(listener!=null)
                listener.onSelected(holder);
        }
        // Set in both cases; when the label was already selected, this leaves the value as it was.
        selectedView=holder.tvVideoIndex;
    }

    protected RecycleVideoIndexAdapter() {
        super(null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_video_index)
        TextView tvVideoIndex;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemSelectedListener{
        void onSelected(ViewHolder holder);
    }

    /**
     * In the shown code, its private selected field is written only by the click handler in
     * bindItem, which the enclosing class can reach.
     */
    public class VideoIndexItem{
        private String title;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
