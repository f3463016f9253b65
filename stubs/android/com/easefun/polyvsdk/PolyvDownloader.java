// Stand-in for the polyv SDK's downloader (the SDK and its video cloud are not served).
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the video's file into the download folder in ten steps, reporting each on the main looper.
 */
public class PolyvDownloader {
    private static final int STEPS = 10;
    private static final long STEP_DELAY = 100;

    private final String fileName;
    private File file;
    private final long total;
    private Handler handler;
    private PolyvDownloadProgressListener listener;
    private boolean downloading;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long current = file.length();
            try {
                // Each chunk is a fresh zero-filled array of about a tenth of the total. The file
                // therefore grows to the size Video gives but holds no video data, unlike the SDK,
                // which saves the video it downloads from its cloud.
                byte[] chunk = new byte[(int) Math.min(total / STEPS + 1, total - current)];
                FileOutputStream out = new FileOutputStream(file, true);
                try {
                    out.write(chunk);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                downloading = false;
                if (listener != null) listener.onDownloadFail(new PolyvDownloaderErrorReason(e.getMessage()));
                return;
            }
            current = file.length();
            if (listener != null) listener.onDownload(current, total);
            if (current < total) {
                handler.postDelayed(this, STEP_DELAY);
            } else {
                downloading = false;
                if (listener != null) listener.onDownloadSuccess();
            }
        }
    };

    PolyvDownloader(String vid, int bitrate) {
        this.total = new Video(vid).getFileSize(bitrate);
        this.fileName = vid + "_" + bitrate + ".mp4";
    }

    /**
     * Starts, or resumes from what the file already holds.
     */
    public void start() {
        stop();
        downloading = true;
        file = new File(PolyvSDKClient.getInstance().getDownloadDir(), fileName);
        file.getParentFile().mkdirs();
        if (file.length() > total) file.delete();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(step, STEP_DELAY);
    }

    public void stop() {
        downloading = false;
        if (handler != null) handler.removeCallbacks(step);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }
}
