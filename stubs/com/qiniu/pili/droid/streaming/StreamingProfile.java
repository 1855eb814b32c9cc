// Stand-in for PLDroidMediaStreaming 2.x (not served here; capture and RTMP push are not rebuilt): encoding options and the publish URL.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public static final int VIDEO_QUALITY_LOW1 = 0;
    public static final int VIDEO_QUALITY_MEDIUM1 = 10;
    public static final int VIDEO_QUALITY_HIGH1 = 20;

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public enum ENCODING_ORIENTATION {
        PORT, LAND
    }

    /** Push statistics. */
    public static class StreamStatus {
        public int audioFps;
        public int videoFps;
        public long totalAVBitrate;

        @Override
        public String toString() {
            return "StreamStatus{audioFps=" + audioFps + ", videoFps=" + videoFps + ", totalAVBitrate=" + totalAVBitrate + "}";
        }
    }

    int videoQuality = VIDEO_QUALITY_HIGH1;
    int audioQuality;
    int encodingSizeLevel;
    EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;
    URI publishUrl;

    /**
     * Only stores the value, and nothing in this stub reads these fields, whereas the library uses
     * its quality, size and rate-control settings to configure its encoder.
     */
    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The URL must be absolute, e.g. rtmp://host/app/stream. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(url, "publish url needs a scheme and a host");
        }
        publishUrl = uri;
        return this;
    }
}
