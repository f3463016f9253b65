// Stand-in for the polyv SDK's prepared listener (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
