/*
 * Plain-title page: the constructor hands its heading up, and the parent displays it.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 每日一练
 */
public class ExerciseOnceDayActivity extends PlainTitleActivity {
    public ExerciseOnceDayActivity() {
        super("每日一练");
    }
}
