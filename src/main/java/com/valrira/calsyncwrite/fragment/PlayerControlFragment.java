package com.valrira.calsyncwrite.fragment;

import android.support.v4.app.Fragment;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * Receives the player's events from the video screen. Nothing on that screen creates it yet, so it
 * holds only the calls the screen makes and does nothing with them.
 */
public class PlayerControlFragment extends Fragment {

    public void onPlayVideo(String vid, PolyvVideoView videoView) {
    }

    public void onPreloadPlay() {
    }

    public void onBufferingStart(boolean isPreload) {
    }

    public void onBufferingEnd(boolean isPreload) {
    }

    public void onSeekFinished() {
    }

    public void onRestart() {
    }

    public void onPlayCompletion() {
    }
}
