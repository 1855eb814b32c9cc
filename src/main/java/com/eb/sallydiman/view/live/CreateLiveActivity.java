/*
 * Runs the anchor side of a live broadcast. It prepares a camera preview and a software-encoded
 * push stream, then either shows a setup fragment or, when opened for an existing live, goes
 * straight to the anchor fragment and starts publishing. The isPush flag is set only by setUrl and
 * gates startStreaming in the three worker-thread starts (setUrl, READY, restart), so setUrl and
 * the READY callback can each start the stream in either order. The first STREAMING state triggers
 * a delayed server update and, on success, a stop-and-restart of the stream. Public methods change
 * camera, mirror, quality and orientation on the shared manager and profile.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.SallyApplication;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the streaming manager as state, status, audio-source and session listener,
 * so the callbacks below arrive from the library.
 */
public class CreateLiveActivity extends BaseActivity implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener {

    private String TAG = "CreateLiveActivityTest";

    CameraPreviewFrameView mCameraPreviewSurfaceView;

    StreamingProfile          mProfile;
    MediaStreamingManager mMediaStreamingManager;
    CameraStreamingSetting camerasetting;
    String liveId;
    boolean isPlayBack;
    View contentView;

    LiveAnchorFragment liveAnchorFragment;
    CreateLiveFragment createLiveFragment;


    /**
     * When non-null, its bytes overwrite the start of each camera preview frame in the preview
     * callback.
     */
    byte[] swData;

    private int surfaceWidth;
    private int surfaceHeight;
    private int imageWidth  = 1920;
    private int imageHeight = 1080;

    String testUrl = "rtmp://publish.example/live/stream_example?e=0&token=YOUR_STREAM_TOKEN";

    String hearId_title;
    String hearId_pic;
    /**
     * -1 means no hearId data was passed; initData hands title, picture and id to the setup
     * fragment only when this differs from -1.
     */
    int     hearId_id        = -1;
    /**
     * Stays false until setUrl runs, so a READY state reached during setup does not publish.
     */
    boolean isPush = false;

    /**
     * Packs every argument as an Intent extra under the keys initData reads back; is_be_live true
     * skips the setup fragment and publishes to url at once.
     */
    public static void launch(Context context, boolean is_be_live, String liveId, String url
            , boolean isPlayBack, String live_number ,int hearId_id ,String hearId_title, String hearId_pic) {
        context.startActivity(new Intent(context, CreateLiveActivity.class)
                .putExtra("is_be_live", is_be_live)
                .putExtra("liveId", liveId)
                .putExtra("url", url)
                .putExtra("isPlayBack", isPlayBack)
                .putExtra("hearId_id", hearId_id)
                .putExtra("hearId_title", hearId_title)
                .putExtra("hearId_pic", hearId_pic)
                .putExtra("live_number", live_number)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        ButterKnife.bind(this);
        // Keeps the display on while preview and stream run; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        setStateBarUi(STATE_BAR_TRANSPARENT_LIGHT);

        hideLoadingLayout();
        hearId_id = getIntent().getIntExtra("hearId_id", -1);
        boolean is_be_live = getIntent().getBooleanExtra("is_be_live", false);

        //开播
        if (!is_be_live) {

            createLiveFragment = new CreateLiveFragment();

            if (hearId_id != -1) {
                hearId_title = getIntent().getStringExtra("hearId_title");
                hearId_pic = getIntent().getStringExtra("hearId_pic");
                Bundle bundle = new Bundle();
                bundle.putString("hearId_title", hearId_title);
                bundle.putString("hearId_pic", hearId_pic);
                bundle.putInt("hearId_id", hearId_id);
                createLiveFragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.fmLive, createLiveFragment).commit();
        }

        mCameraPreviewSurfaceView = findViewById(R.id.cameraPreview_surfaceView);

        //推流配置
        mProfile = new StreamingProfile();
        // High video quality with rate control favouring quality; the publish URL is added later
        // in setUrl.
        mProfile.setVideoQuality(StreamingProfile.VIDEO_QUALITY_HIGH1)
                .setAudioQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);

        //推流管理
        mMediaStreamingManager = new MediaStreamingManager(this, mCameraPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);

        //相机配置
        camerasetting = new CameraStreamingSetting();
        isCameraBack = true;
        // Back camera, continuous focus, medium preview size in a 16:9 ratio.
        camerasetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // Listeners are attached right after prepare; a READY reported from here on starts
        // streaming only once isPush is true.
        mMediaStreamingManager.prepare(camerasetting, mProfile);
        mMediaStreamingManager.setStreamingStateListener(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);

        mMediaStreamingManager.setStreamingPreviewCallback(new StreamingPreviewCallback() {
            @Override
            public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
                // Copies the smaller of the two lengths over the frame: a 3,110,400-byte frame
                // with a 1,000,000-byte swData keeps its last 2,110,400 camera bytes unchanged.
                if (swData != null) {
                    Log.e("xing", "setStreamingPreviewCallback   swData " + swData.length + "        bytes " + bytes.length);
                    System.arraycopy(swData, 0, bytes, 0, bytes.length > swData.length ? swData.length : bytes.length);
                }
                return true;
            }
        });
        // Existing-live path: launch extras go straight into setUrl, which runs after prepare so
        // mProfile and the manager already exist.
        if(is_be_live){
            String liveId = getIntent().getStringExtra("liveId");
            String url = getIntent().getStringExtra("url");
            boolean isPlayBack = getIntent().getBooleanExtra("isPlayBack", false);
            String live_number = getIntent().getStringExtra("live_number");
            setUrl(liveId, url,isPlayBack,live_number);
        }
    }

    /**
     * Marks the app as living, swaps in the anchor fragment with liveId and live_number, sets the
     * publish URL on the profile and starts streaming on a new thread.
     */
    public void setUrl(String liveId, String url,boolean isPlayBack, String live_number ) {
        SallyApplication.isLiving = true;
        this.isPlayBack = isPlayBack;
        this.liveId = liveId;
        Log.e("setUrl","url = " + url);
        // Set before the fragment swap and URL parsing, so a rejected URL still leaves isPush true
        // and a later READY state would call startStreaming.
        isPush = true;
        //推流
        liveAnchorFragment = new LiveAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putString("live_number", live_number);
        liveAnchorFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fmLive, liveAnchorFragment).commit();


        try {


            // setPublishUrl throws URISyntaxException for a malformed url; the catch only prints
            // the trace.
            mProfile.setPublishUrl(url);
            mMediaStreamingManager.setStreamingProfile(mProfile);
            // startStreaming runs off the main thread; the READY branch of onStateChanged makes
            // the same guarded call, so both paths may try to start the stream.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaStreamingManager != null && isPush) {
                        Log.e(TAG,"setUrl startStreaming");
                        mMediaStreamingManager.startStreaming();
                    }
                }
            }).start();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        // Releases the streaming manager, unbinds contentView only if one was set, then drops the
        // keep-screen-on flag.
        super.onDestroy();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
        }
        if (contentView != null) {
            ButterKnife.unbind(contentView);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Ensures the server update below is scheduled only once per activity instance, on the first
     * STREAMING state.
     */
    boolean isRequestFlag = false;
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.e(TAG, "streamingState = " + streamingState + "extra = " + extra);
        switch (streamingState) {
            case PREPARING:
                Log.e(TAG, "PREPARING");
                break;
            case READY:
                Log.e(TAG, "READY");
                // Starts publishing as soon as the manager is ready, but only after setUrl has set
                // isPush.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null && isPush) {
                            Log.e(TAG,"onStateChanged startStreaming");
                            mMediaStreamingManager.startStreaming();
                        }
                    }
                }).start();


                break;
            case CONNECTING:
                Log.e(TAG, "连接中");
                break;
            case STREAMING:
                Log.e(TAG, "推流中");
                if(!isRequestFlag) {
                    isRequestFlag = true;

                    // View.postDelayed runs the request on the main thread after 500 ms; the
                    // isActivityFinish check skips it if the screen has closed meanwhile.
                    tvLoadingText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityFinish()) {
                                return;
                            }

                            Map<String ,Object> map = new HashMap<>();
                            // Sends the user token and liveId as room_id; liveId is the value
                            // stored by setUrl.
                            map.put("token", UserUtil.getInstanse().getToken());
                            map.put("room_id", liveId);

                            RequestModel.getInstance().postFormRequestDataII("/api/v2/room/updateConverts", map, CreateLiveActivity.this,
                                    BaseBean.class, new DataCallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            // On 200 the stream is stopped, paused 300 ms and
                                            // started again on a worker thread; 405 casts the
                                            // current activity to BaseTokenInvalidActivity and
                                            // shows its token-invalid dialog; other codes toast
                                            // the server message.
                                            if (baseBean.getCode() == 200) {
                                                new Thread(){
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            mMediaStreamingManager.stopStreaming();
                                                            sleep(300);
                                                            mMediaStreamingManager.startStreaming();
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }.start();
                                            } else if (baseBean.getCode() == 405) {
                                                ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                                            } else {
                                                showErrorToast(baseBean.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFail(ErrorInfo errorInfo) {
                                            // A request failure only shows a generic network-error
                                            // toast; the stream is left as it is.
                                            showErrorToast("网络异常");
                                        }
                                    });
                        }
                    }, 500);
                }


                break;
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                break;
            case IOERROR:
                Log.e(TAG, "网络连接失败");
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "摄像头打开失败");
                break;
            case DISCONNECTED:
                Log.e(TAG, "已经断开连接");
                break;
            case TORCH_INFO:
                Log.e(TAG, "开启闪光灯");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaStreamingManager != null) {
            // Forwards the lifecycle so preview and streaming resume with the activity; the null
            // check guards a manager that was never created.
            mMediaStreamingManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaStreamingManager != null) {
            // Pauses the manager together with the activity, under the same null guard as
            // onResume.
            mMediaStreamingManager.pause();
        }
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        // Status updates are only logged.
        Log.e(TAG, "StreamStatus = " + streamStatus);

    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof) {

    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        Log.e(TAG, "onRecordAudioFailedHandled");
        // Logs and returns false; no recovery for an audio recording failure is attempted here.
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.e(TAG, "onRestartStreamingHandled");
        // Restarts publishing on a new thread when isPush is set, then returns false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mMediaStreamingManager != null && isPush) {
                    mMediaStreamingManager.startStreaming();
                }
            }
        }).start();
        return false;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }


    boolean isCameraBack = true;

    //翻转摄像头
    public void switchCamera() {
        // Toggles cameras through the manager; requires initData to have created it.
        mMediaStreamingManager.switchCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (createLiveFragment != null) {
            // Results are passed on only on the setup path, the only one that creates
            // createLiveFragment.
            createLiveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    boolean isChangeImage = false;

    //水平翻转
    public void setChangeImage() {
        // Preview and encoded stream are mirrored together, so viewers see the same image as the
        // anchor; the first call turns mirroring on.
        isChangeImage = !isChangeImage;
        mMediaStreamingManager.setPreviewMirror(isChangeImage);
        mMediaStreamingManager.setEncodingMirror(isChangeImage);
    }

 //480p 流清晰度
    public void set480p() {
        // Each quality method sets video quality and encoding size level on the shared profile,
        // then re-applies it with prepare(mProfile).
        mProfile.setVideoQuality(2);
        mProfile.setEncodingSizeLevel(1);
        mMediaStreamingManager.prepare(mProfile);
    } // 1080p 流清晰度
    public void set1080p() {
        mProfile.setVideoQuality(22);
        mProfile.setEncodingSizeLevel(4);
        mMediaStreamingManager.prepare(mProfile);
    }
    // 720p 流清晰度
    public void set720p() {
        // Same pattern as set480p with its own pair of values.
        mProfile.setVideoQuality(12);
        mProfile.setEncodingSizeLevel(3);
        mMediaStreamingManager.prepare(mProfile);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
   //设备横竖屏切换
    public void notifyActivityOrientationChanged(int orientation) {
        // The manager is told first, then the encoding orientation is chosen: ORIENTATION_PORTRAIT
        // gives PORT, any other value, landscape or undefined, gives LAND.
        mMediaStreamingManager.notifyActivityOrientationChanged();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        } else {
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
        }
        // The updated profile is applied, the stream stopped, and startStreaming posted 20 ms
        // later on the main thread through the preview view.
        mMediaStreamingManager.setStreamingProfile(mProfile);
        mMediaStreamingManager.stopStreaming();
        mCameraPreviewSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.startStreaming();
            }
        }, 20);

    }



}
