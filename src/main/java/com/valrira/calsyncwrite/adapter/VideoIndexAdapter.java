/*
 * Builds the ListView rows of a course's videos and routes row, download and screencast taps to
 * listeners set by the host. The selected row is kept as an index, recoloured on every bind and
 * scrolled to through the ListView the adapter takes from its first getView call. Each bind asks
 * the local download records, and for unfinished ones the Polyv downloader, which label the
 * download control shows. Purchase state only decides whether a row tap moves the selection; the
 * tap is reported either way.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.VideoDetailBean;

import java.util.List;

import download.DownloadDbManager;

/**
 * Rows of the course's videos: title, the trial mark of free entries, the download state and the
 * download and screencast controls. The selected row is marked and scrolled to.
 */
public class VideoIndexAdapter extends BaseAdapter {

    private Context context;
    private List<VideoDetailBean.VideosBean> videoList;
    /**
     * Opened once per adapter and queried on every bind, so a label reflects the records at the
     * moment its row is drawn.
     */
    private DownloadDbManager downloadManager;
    /**
     * Null until the first getView; until then setSelectedPosition cannot scroll.
     */
    private ListView listView;
    private boolean isBought;
    /**
     * -1 means no row is selected, so no row is highlighted and no scroll happens.
     */
    private int selectedPosition = -1;

    private OnVideoItemClickListener onVideoItemClickListener;
    private OnScreencastSelectListener onScreencastSelectListener;
    private OnScreencastNextListener onScreencastNextListener;
    private OnDownloadItemClickListener onDownloadItemClickListener;

    public VideoIndexAdapter(Context context, List<VideoDetailBean.VideosBean> videoList) {
        this.context = context;
        this.videoList = videoList;
        downloadManager = new DownloadDbManager(context);
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The adapter must be set on a ListView, since the parent is cast to one here.
        if (listView == null) {
            // a row selected while the list had no rows yet is scrolled to after this first layout
            listView = (ListView) parent;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedPosition >= 0) listView.setSelection(selectedPosition);
                }
            });
        }
        ViewHolder holder;
        // Rows are reused through the view tag, so every field below is set on each bind and not
        // only on inflate.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_index_list_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoDetailBean.VideosBean bean = videoList.get(position);
        // Colour and selected state are set for both outcomes, so a recycled row that was selected
        // before does not keep the highlight.
        boolean selected = position == selectedPosition;
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_color : R.color.video_text));
        convertView.setSelected(selected);
        // Only an isfree value of exactly "1" shows the trial mark; null or any other value hides
        // it.
        holder.tvFree.setVisibility("1".equals(bean.getIsfree()) ? View.VISIBLE : View.GONE);
        holder.tvDownload.setText(getDownloadState(bean.getPl_id()));

        // Listeners are replaced on each bind so they capture the row's current position and bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已购买或试看的视频才会切换，选中项随之移动
                if (isBought || "1".equals(bean.getIsfree())) {
                    setSelectedPosition(position);
                }
                // The tap is reported even when the selection stayed put, for example for a row
                // with isfree "0" before purchase, so the listener decides what follows.
                if (onVideoItemClickListener != null) onVideoItemClickListener.onVideoItemClick(position);
            }
        });
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-row control always passes false as isDownloadAll.
                if (onDownloadItemClickListener != null) onDownloadItemClickListener.onDownloadItemClick(position, false);
            }
        });
        holder.tvScreencast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScreencastSelectListener != null) onScreencastSelectListener.onScreencastSelect(position);
            }
        });
        return convertView;
    }

    /**
     * Download records are keyed by the pl_id; a record still downloading shows whether its
     * downloader runs.
     */
    private String getDownloadState(String plId) {
        // A finished record wins over any downloading mark because it is checked first.
        if (downloadManager.isFinished(plId)) return "已下载";
        if (downloadManager.isDownloading(plId)) {
            // The bitrate stored with the record picks the downloader instance; a record with
            // bitrate 2 is looked up as getPolyvDownloader(plId, 2), and its isDownloading chooses
            // between the downloading and paused labels.
            int bitrate = downloadManager.getDownloadingInfo(plId).getBitrate();
            return PolyvDownloaderManager.getPolyvDownloader(plId, bitrate).isDownloading() ? "下载中" : "已暂停";
        }
        // With no record at all the plain download label is shown.
        return "下载";
    }

    /**
     * Rows are redrawn, though isBought itself is read only when a row is tapped.
     */
    public void setBought(boolean isBought) {
        this.isBought = isBought;
        notifyDataSetChanged();
    }

    /**
     * Rebinds to move the highlight, then scrolls; before the ListView is known, the runnable
     * posted from the first getView does the scroll instead.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listView != null) listView.setSelection(position);
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener l) {
        onVideoItemClickListener = l;
    }

    public void setOnScreencastSelectListener(OnScreencastSelectListener l) {
        onScreencastSelectListener = l;
    }

    public void setOnScreencastNextListener(OnScreencastNextListener l) {
        onScreencastNextListener = l;
    }

    public void setOnDownloadItemClickListener(OnDownloadItemClickListener l) {
        onDownloadItemClickListener = l;
    }

    /**
     * Caches the four child views of a row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvFree;
        TextView tvDownload;
        TextView tvScreencast;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_video_title);
            tvFree = (TextView) view.findViewById(R.id.tv_video_free);
            tvDownload = (TextView) view.findViewById(R.id.tv_video_download);
            tvScreencast = (TextView) view.findViewById(R.id.tv_video_screencast);
        }
    }

    /**
     * index is the adapter position of the tapped row.
     */
    public interface OnVideoItemClickListener {
        void onVideoItemClick(int index);
    }

    public interface OnScreencastSelectListener {
        void onScreencastSelect(int index);
    }

    public interface OnScreencastNextListener {
        void onScreencastNext(int index);
    }

    public interface OnDownloadItemClickListener {
        void onDownloadItemClick(int position, boolean isDownloadAll);
    }
}
