/*
 * Plain-title page whose constructor only supplies the heading shown by the parent.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 评论详情
 */
public class DiscussDetailActivity extends PlainTitleActivity {
    public DiscussDetailActivity() {
        super("评论详情");
    }
}
