/*
 * Gives PlainTitleActivity the title 观看历史 (watch history) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 观看历史
 */
public class VideoHistoryActivity extends PlainTitleActivity {
    public VideoHistoryActivity() {
        super("观看历史");
    }
}
