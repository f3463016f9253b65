// Stand-in for the polyv SDK's media controller type: the control bar the video view is given (the SDK is not served).
package com.easefun.polyvsdk.video;

public interface IPolyvMediaController {
    void setVideoView(PolyvVideoView videoView);
}
