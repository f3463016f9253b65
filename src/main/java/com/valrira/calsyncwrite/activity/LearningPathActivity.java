/*
 * Plain-title page that adds nothing beyond the heading passed to its parent constructor.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 学习路线
 */
public class LearningPathActivity extends PlainTitleActivity {
    public LearningPathActivity() {
        super("学习路线");
    }
}
