// Stand-in for PLDroidMediaStreaming 2.x (not served here; capture and RTMP push are not rebuilt): which encoders to use.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_WITH_HW_AUDIO_CODEC,
    SW_VIDEO_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_WITH_SW_AUDIO_CODEC
}
