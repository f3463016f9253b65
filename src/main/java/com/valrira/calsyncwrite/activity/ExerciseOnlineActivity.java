/*
 * Plain-title page with a fixed heading and the parent's empty data and listener steps.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 在线练习
 */
public class ExerciseOnlineActivity extends PlainTitleActivity {
    public ExerciseOnlineActivity() {
        super("在线练习");
    }
}
