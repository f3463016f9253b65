/*
 * Plain-title page that sets its heading and inherits everything else unchanged.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 我的下载
 */
public class DownloadListActivity extends PlainTitleActivity {
    public DownloadListActivity() {
        super("我的下载");
    }
}
