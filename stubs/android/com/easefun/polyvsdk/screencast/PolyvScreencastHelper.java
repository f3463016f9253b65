// Stand-in for the polyv SDK's screencast helper (the SDK and the devices are not served): its
// device search runs for a while and finds no device.
package com.easefun.polyvsdk.screencast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PolyvScreencastHelper {
    private static final long SEARCH_TIME = 3000;
    private static PolyvScreencastHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnSearchFinishedListener {
        void onSearchFinished(List<String> devices);
    }

    public static synchronized PolyvScreencastHelper getInstance(Context context) {
        if (instance == null) instance = new PolyvScreencastHelper();
        return instance;
    }

    public void search(final OnSearchFinishedListener listener) {
        stopSearch();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSearchFinished(new ArrayList<String>());
            }
        }, SEARCH_TIME);
    }

    public void stopSearch() {
        handler.removeCallbacksAndMessages(null);
    }
}
