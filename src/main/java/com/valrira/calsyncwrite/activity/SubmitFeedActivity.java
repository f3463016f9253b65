/*
 * Gives PlainTitleActivity the title 提交反馈 (submit feedback) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 提交反馈
 */
public class SubmitFeedActivity extends PlainTitleActivity {
    public SubmitFeedActivity() {
        super("提交反馈");
    }
}
