// Stand-in for the polyv SDK's video info (the SDK and its video cloud are not served).
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Every video offers three bitrates, lasts ten minutes and has 64 KB per bitrate step.
 */
public class Video {
    private final String vid;

    Video(String vid) {
        this.vid = vid;
    }

    public interface OnVideoLoaded {
        void onloaded(Video video);
    }

    /**
     * Answers on the main looper, as the SDK does after its request.
     */
    public static void loadVideo(final String vid, final OnVideoLoaded callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onloaded(vid == null ? null : new Video(vid));
            }
        });
    }

    public String getVid() {
        return vid;
    }

    public int getDfNum() {
        return BitRateEnum.getBitRateNameArray(Integer.MAX_VALUE).length;
    }

    public String getDuration() {
        return "00:10:00";
    }

    public long getFileSize(int bitrate) {
        return bitrate * 64 * 1024L;
    }
}
