/*
 * Gives PlainTitleActivity the title 练习回顾 (exercise review) and adds nothing of its own.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 练习回顾
 */
public class ReExerciseActivity2 extends PlainTitleActivity {
    public ReExerciseActivity2() {
        super("练习回顾");
    }
}
