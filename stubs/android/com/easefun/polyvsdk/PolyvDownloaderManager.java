// Stand-in for the polyv SDK's downloader registry (the SDK is not served).
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    /**
     * One downloader per video and bitrate.
     */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }
}
