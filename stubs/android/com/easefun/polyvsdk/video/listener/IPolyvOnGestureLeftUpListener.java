// Stand-in for the polyv SDK's gesture listener of an upward drag on the left half (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    /**
     * start is true on the first call of a gesture, end on its last.
     */
    void callback(boolean start, boolean end);
}
