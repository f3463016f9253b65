package com.valrira.calsyncwrite.utils.dialog;

import android.content.Context;

public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Tells the user the days signed in one after another and the credits they earned.
     */
    public void showTaskSuccessDialog(int days, int credits) {
        new MyDailogBuilder(context)
                .setTitle("签到成功")
                .setContent("已连续签到" + days + "天，获得" + credits + "积分")
                .setSingleButton()
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }
}
