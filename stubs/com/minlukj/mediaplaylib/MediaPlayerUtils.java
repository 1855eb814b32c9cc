// Stand-in for mediaplaylib (not served here): plays a network audio path with android.media.MediaPlayer.
package com.minlukj.mediaplaylib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class MediaPlayerUtils {

    private static final String TAG = "MediaPlayerUtils";
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean released;
    private MediaPlayFunctionListener functionListener;
    private MediaPlayInfoListener infoListener;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            if (infoListener != null) {
                infoListener.onSeekBarProgress(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public MediaPlayerUtils() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (functionListener != null) {
                functionListener.prepared();
            }
            play();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (infoListener != null) {
                infoListener.onError(mp, what, extra);
            }
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (infoListener != null) {
                infoListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (infoListener != null) {
                infoListener.onBufferingUpdate(mp, percent);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (infoListener != null) {
                infoListener.onSeekComplete(mp);
            }
        });
    }

    public void setNetPath(String path) {
        this.path = path;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        functionListener = listener;
    }

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        infoListener = listener;
    }

    /** Loads the path from the beginning and plays it once prepared. */
    public void start() {
        if (released) {
            return;
        }
        prepared = false;
        mediaPlayer.reset();
        if (functionListener != null) {
            functionListener.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "cannot play " + path, e);
            if (infoListener != null) {
                infoListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (functionListener != null) {
                functionListener.pause();
            }
        }
    }

    /** Continues a prepared, paused player; does nothing before start(). */
    public void resume() {
        if (prepared && !released && !mediaPlayer.isPlaying()) {
            play();
        }
    }

    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    /** Length in milliseconds, 0 until prepared. */
    public int getDuration() {
        return prepared && !released ? mediaPlayer.getDuration() : 0;
    }

    public void destory() {
        if (released) {
            return;
        }
        handler.removeCallbacks(progressTicker);
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        released = true;
        prepared = false;
        mediaPlayer.release();
        if (functionListener != null) {
            functionListener.stop();
        }
    }

    private void play() {
        mediaPlayer.start();
        if (functionListener != null) {
            functionListener.start();
        }
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }
}
