// Stand-in for the polyv SDK's gesture listener of a tap (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    /**
     * start is true on the first call of a gesture, end on its last.
     */
    void callback(boolean start, boolean end);
}
