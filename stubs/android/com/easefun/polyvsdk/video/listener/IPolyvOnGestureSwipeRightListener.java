// Stand-in for the polyv SDK's gesture listener of a horizontal drag to the right (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    /**
     * start is true on the first call of a gesture, end on its last.
     */
    void callback(boolean start, boolean end);
}
