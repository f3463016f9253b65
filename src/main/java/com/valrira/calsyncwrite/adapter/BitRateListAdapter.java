/*
 * Feeds a ListView one text row per CJKTVideo, showing its public title field. The list is kept by
 * reference, so changes the caller makes to it appear after notifyDataSetChanged.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.calsyncwrite.bean.CJKTVideo;

import java.util.List;

/**
 * One row per bitrate name of the download chooser.
 */
public class BitRateListAdapter extends BaseAdapter {
    private Context context;
    private List<CJKTVideo> dataList;

    public BitRateListAdapter(Context context, List<CJKTVideo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView is not reached
        // with it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout has a TextView as its root, which is what
            // lets the cast below work on fresh and recycled rows alike.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(dataList.get(position).title);
        return convertView;
    }
}
