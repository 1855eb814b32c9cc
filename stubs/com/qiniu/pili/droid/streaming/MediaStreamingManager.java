// Stand-in for PLDroidMediaStreaming 2.x (not served here; capture and RTMP push are not rebuilt): the
// capture-and-push device. It opens no camera and sends nothing; it walks through the states the
// real manager reports (READY once resumed and prepared, CONNECTING then STREAMING once started
// with a publish URL, SHUTDOWN when stopped or paused), so the app's flow goes on.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {

    private final Context context;
    private final GLSurfaceView preview;
    private final AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    /**
     * These callbacks are only stored and never called here, whereas the real manager reports
     * stream status, captured audio buffers and preview frames through them.
     */
    private StreamStatusCallback statusCallback;
    private AudioSourceCallback audioSourceCallback;
    private StreamingPreviewCallback previewCallback;
    private boolean previewMirror;
    private boolean encodingMirror;
    private boolean prepared;
    private boolean ready;
    private boolean streaming;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        this.context = context;
        this.preview = preview;
        this.codecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        cameraSetting = setting;
        return prepare(profile);
    }

    public boolean prepare(StreamingProfile profile) {
        this.profile = profile;
        prepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        audioSourceCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    /** Starts the (absent) camera: PREPARING, then READY. */
    public synchronized boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!ready) {
            report(StreamingState.PREPARING);
            ready = true;
            report(StreamingState.READY);
        }
        return true;
    }

    public synchronized void pause() {
        stopStreaming();
        ready = false;
    }

    /** False unless READY with a publish URL in the profile. */
    public synchronized boolean startStreaming() {
        if (!ready || profile == null || profile.publishUrl == null) {
            return false;
        }
        if (!streaming) {
            report(StreamingState.CONNECTING);
            streaming = true;
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public synchronized void destroy() {
        pause();
        prepared = false;
        stateListener = null;
    }

    /**
     * Only flips the stored camera id between 0 and 1 and opens no camera, whereas the real
     * manager switches the live camera preview.
     */
    public synchronized boolean switchCamera() {
        if (cameraSetting != null) {
            cameraSetting.cameraId = cameraSetting.cameraId == 0 ? 1 : 0;
        }
        return ready;
    }

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void setEncodingMirror(boolean mirror) {
        encodingMirror = mirror;
    }

    /** The encoder follows the profile's orientation, which the app sets right after. */
    public void notifyActivityOrientationChanged() {
    }

    private void report(StreamingState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, null);
        }
    }
}
