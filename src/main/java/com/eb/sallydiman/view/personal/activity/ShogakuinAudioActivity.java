/*
 * Course audio detail page that loads one course by id, shows its text, title, read count and
 * cover, and plays its audio. The request's success callback fills the views, builds the full
 * audio address and only then creates the player, so the player and url stay null or empty until
 * data arrives. The start button toggles play and pause through that player. The pause and resume
 * lifecycle callbacks share the wasPlaying flag so playback stopped by leaving the page restarts
 * on return.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.CourseDetailBean;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/*
 * 课程音频详情页，加载并播放课程音频
 */
public class ShogakuinAudioActivity extends BaseActivity {

    private RequestModel requestModel;
    private String title;
    private int id;
    /**
     * Created in initPlayer only after a successful detail load; every user of it checks for null
     * first.
     */
    private MediaPlayerUtils mMediaPlayerUtils;
    private String url;
    private String TAG = ShogakuinAudioActivity.class.getCanonicalName();
    /**
     * True until the first press of the start button, which must call start; later presses call
     * resume instead.
     */
    private boolean is_first = true;
    /**
     * Written in onPause and consumed once in onResume.
     */
    private boolean wasPlaying = false;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.ivStart)
    ImageView ivStart;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The id becomes the request key; passing 0 makes the page skip loading entirely.
     */
    public static void launch(Context context, String title, int id) {
        context.startActivity(new Intent(context, ShogakuinAudioActivity.class)
                .putExtra("title",title)
                .putExtra("id",id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shogakuin_audio);
        // Binding needs the views that setContentView has just inflated, so it must follow that
        // call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        title = getIntent().getStringExtra("title");
        return title;
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which loadData treats as "no course".
        id = getIntent().getIntExtra("id", 0);
        requestModel = RequestModel.getInstance();
        loadData();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        hideLoadingLayout();
    }

    private void loadData() {
        if (id != 0) {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            // The callback receives the parsed CourseDetailBean and passes its data part to
            // setData, or shows the error message on failure.
            requestModel.postFormRequestDataII("/api/v2/course/detail", reqMap, this, CourseDetailBean.class, new DataCallBack<CourseDetailBean>() {
                @Override
                public void onSuccess(CourseDetailBean courseDetailBean) {
                    setData(courseDetailBean.getData());
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        }
    }

    private void setData(CourseDetailBean.DataBean data) {
        // With null data nothing is filled in and no player is built, so the start button stays
        // inert.
        if (data != null) {
            XUtil.setWebViewHtml(webView, data.getContent());
            XUtil.setText(tvName, data.getTitle());
            XUtil.setText(tvNum, "阅读次数: " + data.getClick() + "次");
            ImageUtil.setImage(this,data.getPic(),ivCover,R.drawable.img_defaulthead);
            // The server path is appended to the base address to form the playable network path.
            url = Url.baseUrl+data.getUrl();
            initPlayer();
            hideLoadingLayout();
        }
    }

    private void initPlayer() {
        // Skips player creation when no address was built, leaving mMediaPlayerUtils null.
        if (!TextUtils.isEmpty(url)) {
            mMediaPlayerUtils = new MediaPlayerUtils();
            mMediaPlayerUtils.setNetPath(url);
            mMediaPlayerUtils.setScreenOnWhilePlaying(true);
            mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                @Override
                public void prepared() {
                    Log.i(TAG, "准备完毕自动开始播放");
                }

                @Override
                public void start() {
                    // The bar's maximum is set to the track length so the values passed to
                    // onSeekBarProgress land on the same scale.
                    seekBar.setMax(mMediaPlayerUtils.getDuration());
                }

                @Override
                public void pause() {
                    Log.i(TAG, "暂停了播放");
                }

                @Override
                public void stop() {
                    Log.i(TAG, "停止了播放");
                }

                @Override
                public void reset() {
                    Log.i(TAG, "重置了播放");
                }
            });
            //可开启播放音乐时进度条的改变
            mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "播放错误");
                }

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i(TAG, "播放完成");
                }

                // Example: with a maximum of 200000 and 45 percent buffered, 200000 * 45 / 100 =
                // 90000; the long cast keeps the product from overflowing int.
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    Log.i(TAG, String.valueOf(i));
                    // The buffering percentage is scaled to the seek bar maximum and shown as
                    // secondary progress, so it does not overwrite playback progress.
                    seekBar.setSecondaryProgress((int) ((long) seekBar.getMax() * i / 100));
                }

                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    Log.i(TAG, "调整了进度");
                }

                @Override
                public void onSeekBarProgress(int i) {
                    seekBar.setProgress(i);
                }
            });
        }
    }

    @OnClick(R.id.ivStart)
    public void ViewOnClick(){
        // Acts only when the tap is not a double click and the player exists, which also implies
        // the address was set.
        if (!ClickUtil.isDoubleClick() && !TextUtils.isEmpty(url) && mMediaPlayerUtils != null) {
            // Pausing swaps the button image back; starting or resuming sets the other image
            // below.
            if (mMediaPlayerUtils.isPlaying()) {
                mMediaPlayerUtils.pause();
                ImageUtil.setImageResource(this, R.drawable.kecheng_bofang1, ivStart);
            } else {
                if (is_first) {
                    is_first = false;
                    mMediaPlayerUtils.start();
                } else {
                    mMediaPlayerUtils.resume();
                }
                ImageUtil.setImageResource(this, R.drawable.kecheng_bofangzhong, ivStart);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy stops a later call from touching the destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayerUtils != null && wasPlaying) {
            // Resumes playback only if it was playing when the page left the foreground.
            wasPlaying = false;
            mMediaPlayerUtils.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayerUtils != null) {
            // The state must be read before pausing, since after pause the player no longer
            // reports playing.
            wasPlaying = mMediaPlayerUtils.isPlaying();
            mMediaPlayerUtils.pause();
        }
    }
}
