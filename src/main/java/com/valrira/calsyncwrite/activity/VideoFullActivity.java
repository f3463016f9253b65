/*
 * Plays one video full screen. beforeInit hides the status bar, initView sets the title from the
 * intent, and initData passes the pl_id extra to the Polyv player. The back label finishes the
 * page. The lifecycle overrides pause playback when the page leaves the foreground and stop it
 * before teardown.
 */
package com.valrira.calsyncwrite.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;

/**
 * 全屏播放一个免费视频：pl_id为视频，title为标题
 */
public class VideoFullActivity extends BaseActivity {
    private PolyvVideoView videoView;

    @Override
    public void beforeInit() {
        // Keeps the status bar hidden while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_full;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.videoview_full);
        ((TextView) findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // Starts from the pl_id extra; the title and the video id come from the same intent.
        videoView.setVid(getIntent().getStringExtra("pl_id"), 0);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after the base onPause, so playback is held while the page is not in front.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stopped before the base teardown runs, while the player view is still attached.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
