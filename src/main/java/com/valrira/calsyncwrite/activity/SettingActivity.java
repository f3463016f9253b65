/*
 * Ties one stored boolean, CARD_NET_SWITCH, to a switch and opens the feedback screen. initData
 * shows the stored value on the switch, and every later toggle writes the new state straight back,
 * so the preference follows the switch. The feedback line simply starts another activity.
 */
package com.valrira.calsyncwrite.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;

import preference.PreferenceUtil;

/**
 * 设置：是否允许用流量播放和下载（CARD_NET_SWITCH），意见反馈入口
 */
public class SettingActivity extends BaseActivity {
    private Switch swCardNet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        swCardNet = findViewById(R.id.sw_card_net);
    }

    @Override
    public void initData() {
        // The switch shows whatever PreferenceUtil returns for this key, including before any
        // toggle has stored one.
        swCardNet.setChecked(PreferenceUtil.getBoolean(mContext, "CARD_NET_SWITCH"));
    }

    @Override
    public void initListener() {
        swCardNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every change, so leaving the page needs no separate save step.
                PreferenceUtil.put(mContext, "CARD_NET_SWITCH", isChecked);
            }
        });
        findViewById(R.id.tv_setting_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen on top of this one; the settings page stays in the
                // back stack.
                startActivity(new Intent(mContext, FeedbackActivity.class));
            }
        });
    }
}
