// Stand-in for the polyv SDK's video view (the SDK and its video cloud are not served): it shows no
// picture; it keeps the player's states and the clock of a ten-minute video, as Video tells, and
// turns touches into the gesture callbacks.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int DURATION = 10 * 60 * 1000;
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;
    // gesture kinds; a drag keeps the axis and the half it started with
    private static final int NONE = 0, SWIPE_LEFT = 1, SWIPE_RIGHT = 2, LEFT_UP = 3, LEFT_DOWN = 4, RIGHT_UP = 5, RIGHT_DOWN = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private int state = IDLE;
    private String vid;
    private int bitRate;
    // position in ms when playing last started, and the uptime it started at
    private int position;
    private long startedAt;
    private int volume = -1;
    private View bufferingIndicator;
    private boolean needGestureDetector;
    private boolean horizontal;
    private boolean leftHalf;
    private int gestureKind = NONE;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            state = COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gestureKind = NONE;
                horizontal = false;
                leftHalf = e.getX() < getWidth() / 2f;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureClickListener != null) onGestureClickListener.callback(true, true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (gestureKind == NONE) horizontal = Math.abs(dx) > Math.abs(dy);
                if (horizontal ? dx == 0 : dy == 0) return true;
                int kind;
                if (horizontal) kind = dx > 0 ? SWIPE_LEFT : SWIPE_RIGHT;
                else if (leftHalf) kind = dy > 0 ? LEFT_UP : LEFT_DOWN;
                else kind = dy > 0 ? RIGHT_UP : RIGHT_DOWN;
                fire(kind, gestureKind == NONE, false);
                gestureKind = kind;
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needGestureDetector) return super.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureKind != NONE) {
            fire(gestureKind, false, true);
            gestureKind = NONE;
        }
        return true;
    }

    private void fire(int kind, boolean start, boolean end) {
        switch (kind) {
            case SWIPE_LEFT:
                if (onGestureSwipeLeftListener != null) onGestureSwipeLeftListener.callback(start, end);
                break;
            case SWIPE_RIGHT:
                if (onGestureSwipeRightListener != null) onGestureSwipeRightListener.callback(start, end);
                break;
            case LEFT_UP:
                if (onGestureLeftUpListener != null) onGestureLeftUpListener.callback(start, end);
                break;
            case LEFT_DOWN:
                if (onGestureLeftDownListener != null) onGestureLeftDownListener.callback(start, end);
                break;
            case RIGHT_UP:
                if (onGestureRightUpListener != null) onGestureRightUpListener.callback(start, end);
                break;
            case RIGHT_DOWN:
                if (onGestureRightDownListener != null) onGestureRightDownListener.callback(start, end);
                break;
        }
    }

    /**
     * Prepares on the main looper, tells the prepared listener, then plays.
     */
    public void setVid(String vid, int bitRate) {
        this.vid = vid;
        this.bitRate = bitRate;
        prepare(0);
    }

    /**
     * Prepares again at the new bitrate and goes on from the same position.
     */
    public void changeBitRate(int bitRate) {
        this.bitRate = bitRate;
        if (vid != null) prepare(getCurrentPosition());
    }

    public String getCurrentVid() {
        return vid;
    }

    public int getBitRate() {
        return bitRate;
    }

    private void prepare(final int startAt) {
        handler.removeCallbacksAndMessages(null);
        state = PREPARING;
        position = 0;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        if (onInfoListener != null) onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Preparing finishes on the next turn of the main looper without any request. The SDK, by
        // contrast, has to fetch the video from its cloud before it reports buffering end and
        // prepared.
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PREPARED;
                if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                if (onInfoListener != null) onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (startAt > 0) seekTo(startAt);
                start();
            }
        });
    }

    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED && position >= DURATION) position = 0;
        state = PLAYING;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, DURATION - position);
    }

    public void pause() {
        if (state != PLAYING) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completion);
    }

    public void seekTo(int ms) {
        boolean playing = state == PLAYING;
        if (playing) pause();
        position = Math.max(0, Math.min(ms, getDuration()));
        if (playing) start();
    }

    public void stopPlayback() {
        position = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
    }

    public void release(boolean isRemoveAllCallbacks) {
        stopPlayback();
    }

    public int getDuration() {
        return vid == null ? 0 : DURATION;
    }

    public int getCurrentPosition() {
        if (state != PLAYING) return position;
        return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt);
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPauseState() {
        return state == PAUSED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    /**
     * 0..100, read from the window, or from the system setting while the window has none.
     */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) * 100 / 255;
        }
        return Math.round(brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 0..100 of the music stream.
     */
    public int getVolume() {
        if (volume < 0) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    public void setMediaController(IPolyvMediaController controller) {
        controller.setVideoView(this);
    }

    public void setMediaBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    /**
     * Nothing is fetched here, so there is nothing to load ahead.
     */
    public void setOpenPreload(boolean open, int count) {
    }

    /**
     * The callers seek to the saved position themselves.
     */
    public void setAutoContinue(boolean autoContinue) {
    }
}
