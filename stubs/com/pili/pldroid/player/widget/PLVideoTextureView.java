// Stand-in for PLDroidPlayer 2.x (not served here): a video view that renders with Android's
// MediaPlayer onto a TextureView (so HTTP/HLS sources play; RTMP needs the real SDK).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl, TextureView.SurfaceTextureListener {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private static final String TAG = "PLVideoTextureView";

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private String path;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercentage;
    private int displayOrientation;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int playSpeed = 0x00010001;
    private AVOptions options = new AVOptions();
    private View coverView;
    private IMediaController mediaController;
    private PLOnVideoSizeChangedListener videoSizeListener;
    /**
     * A prepare timeout here only logs, releases the player and shows the cover view, whereas the
     * real player also reports the timeout to its error listener.
     */
    private final Runnable prepareTimeout = () -> {
        Log.w(TAG, "prepare timed out: " + path);
        stopPlayback();
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    /**
     * Of these options this stub reads only the prepare timeout, the live-streaming flag and the
     * start position, so the decoder choice and the cache directory have no effect, whereas the
     * real player decodes and caches by them.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    /** Rotates the picture clockwise by 0, 90, 180 or 270 degrees. */
    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
        updateTextureLayout();
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /** ASPECT_RATIO_FIT_PARENT shows the whole picture, ASPECT_RATIO_PAVED_PARENT fills the view. */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        updateTextureLayout();
    }

    /** Speed as numerator << 16 | denominator, e.g. 0x00020001 plays twice as fast. */
    public void setPlaySpeed(int speed) {
        playSpeed = speed;
        applyPlaySpeed();
    }

    /**
     * Only stores the path, and nothing is opened or prepared until start(), whereas the real
     * view, like Android's VideoView, begins preparing as soon as the path is set.
     */
    public void setVideoPath(String path) {
        releasePlayer();
        this.path = path;
    }

    @Override
    public void start() {
        if (path == null) {
            return;
        }
        if (player == null) {
            openVideo();
        }
        if (prepared) {
            player.start();
        } else {
            playWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        releasePlayer();
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (prepared) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return options.getInteger(AVOptions.KEY_LIVE_STREAMING, 0) == 0;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekBackward();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null && prepared) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    private void openVideo() {
        player = new MediaPlayer();
        prepared = false;
        bufferPercentage = 0;
        player.setOnPreparedListener(mp -> {
            removeCallbacks(prepareTimeout);
            prepared = true;
            int startPosition = options.getInteger(AVOptions.KEY_START_POSITION, 0);
            if (startPosition > 0) {
                mp.seekTo(startPosition);
            }
            applyPlaySpeed();
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (playWhenPrepared) {
                mp.start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width == 0 || height == 0) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            updateTextureLayout();
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                coverView.setVisibility(GONE);
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "playback error " + what + "/" + extra + " for " + path);
            return false;
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            player.prepareAsync();
            int timeout = options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
            if (timeout > 0) {
                postDelayed(prepareTimeout, timeout);
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "cannot open " + path, e);
            releasePlayer();
        }
    }

    private void releasePlayer() {
        removeCallbacks(prepareTimeout);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenPrepared = false;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    private void applyPlaySpeed() {
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            float speed = (float) (playSpeed >> 16) / (playSpeed & 0xffff);
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                player.pause();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::updateTextureLayout);
    }

    /** Sizes and turns the texture so the rotated picture keeps its aspect ratio inside this view. */
    private void updateTextureLayout() {
        int width = getWidth();
        int height = getHeight();
        boolean turned = displayOrientation % 180 != 0;
        // The texture is rotated around its centre, so a turned picture is laid out in a swapped box.
        int boxWidth = turned ? height : width;
        int boxHeight = turned ? width : height;
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (videoWidth == 0 || videoHeight == 0 || boxWidth == 0 || boxHeight == 0) {
            lp.width = boxWidth > 0 ? boxWidth : LayoutParams.MATCH_PARENT;
            lp.height = boxHeight > 0 ? boxHeight : LayoutParams.MATCH_PARENT;
        } else {
            float scaleX = (float) boxWidth / videoWidth;
            float scaleY = (float) boxHeight / videoHeight;
            float scale;
            if (aspectRatio == ASPECT_RATIO_PAVED_PARENT) {
                scale = Math.max(scaleX, scaleY);
            } else if (aspectRatio == ASPECT_RATIO_ORIGIN) {
                scale = Math.min(1f, Math.min(scaleX, scaleY));
            } else {
                scale = Math.min(scaleX, scaleY);
            }
            lp.width = Math.round(videoWidth * scale);
            lp.height = Math.round(videoHeight * scale);
        }
        textureView.setRotation(displayOrientation);
        textureView.setLayoutParams(lp);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
