/*
 * Wraps a PLDroid PLVideoTextureView in an inflated layout with a cover image, a loading panel, an
 * overlay ll and a full-screen button, and resizes the player container to match the stream.
 * Callers chain getInstance with an Activity, then setCoverUrl or setCoverResource, setOptions and
 * setMediaController, and then call start with a path; pause and stopPlayback forward to the
 * player. When the player reports a video size, landscape video is fitted to the screen width
 * below a 135dp margin and portrait video fills the screen. The full-screen button switches
 * between that fitted layout and a whole-screen layout rotated 270 degrees, reusing the stored
 * video size.
 */
package com.eb.sallydiman.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.util.Config;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 直播
 */
public class PLVideoView extends RelativeLayout implements View.OnClickListener {
    private ConstraintLayout clPlayer;
    private PLVideoTextureView plVideoTextureView;
    private ImageView CoverView;
    private LinearLayout loadingView;
    /**
     * Activity stored by getInstance; the cover setters and setMediaController pass it on, so
     * getInstance must run before them.
     */
    private Activity context;
    private MediaController mediaController;

    /**
     * 屏幕控制
     */
    private ImageView ivFull;
    private boolean isLandscape = false;

    private LinearLayout ll;

    /**
     * Last size the player reported; the full-screen toggle reads them to rebuild the fitted
     * height.
     */
    int videoWidth, videoHeight;

    /**
     * Values for the mediacodec player option; setOptions passes only the software value.
     */
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    public static final int MEDIA_CODEC_AUTO = 2;

    public PLVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches video_pl to this layout, so each findViewById below finds its children here.
        View view = LayoutInflater.from(context).inflate(R.layout.video_pl, this, true);
        plVideoTextureView = view.findViewById(R.id.VideoView);
        clPlayer = view.findViewById(R.id.clPlayer);
        CoverView = view.findViewById(R.id.CoverView);
        loadingView = view.findViewById(R.id.LoadingView);
        ivFull = view.findViewById(R.id.iv_full);
        ll = view.findViewById(R.id.ll);
        ivFull.setOnClickListener(this);
        context.obtainStyledAttributes(attrs, R.styleable.plVideo);

        // Each size report rebuilds clPlayer's params. For 1920x1080 on a 1080px-wide screen,
        // width becomes 1080 and height 1080*1080/1920 = 607 after integer division, with a 135dp
        // top margin and the button shown; when height is at least width, the container takes the
        // full screen size, rotation resets to 0 and the button is hidden.
        plVideoTextureView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                Log.e("PLVideoView", "onVideoSizeChanged width = " + width + " , height = " + height);
                RelativeLayout.LayoutParams lp = (LayoutParams) clPlayer.getLayoutParams();
                if (width > height) {
                    lp.width = DisplayUtil.getScreenWidth(getContext());
                    lp.height = DisplayUtil.getScreenWidth(getContext()) * height / width;
                    lp.setMargins(0, DisplayUtil.dip2px(getContext(), 135), 0, 0);
                    Log.e("PLVideoView", "onVideoSizeChanged lp.width = " + lp.width + " , lp.height = " + lp.height);
                    setIvFullLayout(false);
                    ivFull.setVisibility(View.VISIBLE);
                } else {
                    lp.width = DisplayUtil.getScreenWidth(getContext());
                    lp.height = DisplayUtil.getScreenHeight(getContext());
                    lp.setMargins(0, 0, 0, 0);
                    // 设置竖屏
                    plVideoTextureView.setDisplayOrientation(0);
                    ivFull.setVisibility(View.GONE);

                }
                clPlayer.setLayoutParams(lp);
            }
        });

        // Replaces the listener that pointed at this view's onClick, so full-screen taps are
        // handled here. A container shorter than the screen counts as the fitted state and
        // switches to full screen with a 270-degree rotation; otherwise rotation returns to 0 and
        // the fitted height is recomputed from videoWidth and videoHeight, which needs a size
        // report first, since a zero videoWidth makes the division throw ArithmeticException.
        ivFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams lp = (LayoutParams) clPlayer.getLayoutParams();
                int r = plVideoTextureView.getDisplayOrientation();
                Log.e("PLVideoView", "getDisplayOrientation = " + r);
                if (lp.height < DisplayUtil.getScreenHeight(getContext())) {
                    // 竖屏 占满屏
                    lp.width = DisplayUtil.getScreenWidth(getContext());
                    lp.height = DisplayUtil.getScreenHeight(getContext());
                    lp.setMargins(0, 0, 0, 0);
                    plVideoTextureView.setDisplayOrientation(270);
                    setIvFullLayout(true);

                } else {
                    if(r != 0){
                        plVideoTextureView.setDisplayOrientation(0);
                    }
                    lp.width = DisplayUtil.getScreenWidth(getContext());
                    lp.height = DisplayUtil.getScreenWidth(getContext()) * videoHeight / videoWidth;
                    lp.setMargins(0, DisplayUtil.dip2px(getContext(), 135), 0, 0);
                    setIvFullLayout(false);
                }
                ivFull.setVisibility(View.VISIBLE);
                clPlayer.setLayoutParams(lp);
            }
        });
    }

    /**
     * Pins the button to the bottom-right corner of VideoView with a 15dp right margin and a
     * bottom margin of 80dp in full screen or 10dp otherwise.
     */
    public void setIvFullLayout(boolean isFull) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivFull.getLayoutParams();
        lp.rightToRight = R.id.VideoView;
        lp.bottomToBottom = R.id.VideoView;
        if (isFull) {
            lp.setMargins(0, 0, DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 80));
        } else {
            lp.setMargins(0, 0, DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 10));
        }
        ivFull.setLayoutParams(lp);
    }

    /**
     * Stores the Activity and returns this so setup calls can chain.
     */
    public PLVideoView getInstance(Activity context) {
        this.context = context;
        return this;
    }

    /*
     *设置封面
     */
    public PLVideoView setCoverUrl(String coverUrl) {
        // An empty or null URL leaves the cover untouched; otherwise the path is appended to
        // Url.baseUrl, loaded with a default placeholder, and handed to the player as its cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageUtil.setImage(context, Url.baseUrl + coverUrl, CoverView, R.drawable.img_defaultimg);
            plVideoTextureView.setCoverView(CoverView);
        }
        return this;
    }

    public PLVideoView setCoverResource(int resourceId) {
        // A zero id is treated as no resource and skipped.
        if (resourceId != 0) {
            ImageUtil.setImageResource(context, resourceId, CoverView);
            plVideoTextureView.setCoverView(CoverView);
        }
        return this;
    }

    /*
     * 设置直播参数
     * */
    public PLVideoView setOptions(boolean mIsLiveStreaming, boolean cache) {
        // Builds a fresh option set on each call, with a 10 second timeout and software decoding.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 1);
        options.setInteger("mediacodec", MEDIA_CODEC_SW_DECODE);
        // A cache directory is set only for non-live playback with caching requested, and non-live
        // playback also starts from position 0.
        if (!mIsLiveStreaming && cache) {
            options.setString("cache-dir", Config.DEFAULT_CACHE_DIR);
        }
        if (!mIsLiveStreaming) {
            options.setInteger("start-position", 0);
        }
        // Paved aspect ratio makes the picture fill the container whose size onVideoSizeChanged
        // sets.
        plVideoTextureView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);

        plVideoTextureView.setAVOptions(options);
        return this;
    }


    public PLVideoView setMediaController() {
        // Creates a new controller on each call from the stored Activity.
        MediaController mediaController = new MediaController(context, false, false);
        plVideoTextureView.setMediaController(mediaController);
        return this;
    }

    public void setPlaySpeed(int speed){
        plVideoTextureView.setPlaySpeed(speed);
    }

    /*
     * 开始播放
     * path：直播地址
     */
    public void start(String path) {
        // Setting the path and starting run later on the player's message queue, while the ll
        // overlay is hidden at once; an empty path starts whatever path was set before.
        plVideoTextureView.post(()->{
            if (!TextUtils.isEmpty(path)) {
                plVideoTextureView.setVideoPath(path);
            }
            plVideoTextureView.start();
        });
        ll.setVisibility(GONE);
    }

    /**
     * Resumes the current source without setting a path and hides the ll overlay, which showView
     * makes visible again.
     */
    public void start() {
        plVideoTextureView.start();
        ll.setVisibility(GONE);
    }

    public void pause() {
        if (plVideoTextureView != null)
            plVideoTextureView.pause();
    }

    public void showView() {
        ll.setVisibility(VISIBLE);
    }

    public void stopPlayback() {
        if (plVideoTextureView != null)
            plVideoTextureView.stopPlayback();
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil reports as double clicks are ignored.
        if(!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_full:
                    if(isLandscape){
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
