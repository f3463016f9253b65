/*
 * Base RecyclerView adapter over a single list. Subclasses supply createItemHolder and bindItem,
 * which the two framework callbacks forward to. The item count follows the current list reference,
 * and updateData swaps that reference and redraws everything.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one list: subclasses make the holders and bind the rows.
 */
public abstract class BaseCommentAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> dataList;

    public BaseCommentAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Leaves context null; onCreateViewHolder fills it from the parent before the first holder is
     * made.
     */
    public BaseCommentAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent only when no context was given, so subclasses can rely on it
        // inside createItemHolder.
        if (context == null) {
            context = parent.getContext();
        }
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Position is passed through as is, so subclasses index dataList with it directly.
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void updateData(List<T> data) {
        // Keeps the caller's list itself, so later changes to that list show on the next redraw.
        // notifyDataSetChanged rebinds every row and has no per-item animation.
        this.dataList = data;
        notifyDataSetChanged();
    }
}
