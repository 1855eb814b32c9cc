// Stand-in for PLDroidMediaStreaming 2.x (not served here; capture and RTMP push are not rebuilt): told of each state change.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
