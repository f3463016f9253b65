// Stand-in for the polyv SDK's gesture listener of a downward drag on the right half (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    /**
     * start is true on the first call of a gesture, end on its last.
     */
    void callback(boolean start, boolean end);
}
