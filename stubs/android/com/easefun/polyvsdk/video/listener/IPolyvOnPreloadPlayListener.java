// Stand-in for the polyv SDK's preload play listener (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}
