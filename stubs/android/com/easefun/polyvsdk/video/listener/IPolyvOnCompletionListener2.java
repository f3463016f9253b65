// Stand-in for the polyv SDK's completion listener (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
