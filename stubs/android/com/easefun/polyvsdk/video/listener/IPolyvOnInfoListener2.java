// Stand-in for the polyv SDK's info listener: what 701 buffering starts, 702 it ends (the SDK is not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
