/*
 * Course detail screen started through launch with a title and a course id. It fetches the course,
 * then fills in the name, the read count and the rich-text body. When the course has a video URL,
 * the player is shown and started, and isPlaying records that. The lifecycle callbacks check
 * isPlaying, so they only pause, resume or stop a player that was actually started.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.CourseDetailBean;
import com.eb.sallydiman.widget.PLVideoView;

import java.util.HashMap;
import java.util.Map;

/*
 * 课程视频详情页，加载课程并播放其视频；没有视频时只显示图文内容
 */
public class ShogakuinVideoActivity extends BaseActivity {

    private int id;
    private PLVideoView videoView;
    private WebView webView;
    private TextView tvName;
    private TextView tvNum;
    /**
     * This flag is set only in setData, right after start is called, and is never cleared.
     * onResume, onPause and onDestroy all check it before touching videoView.
     */
    private boolean isPlaying;

    /**
     * The two extras written here are read back by setTitleText for the title bar and by initData
     * for the course id.
     */
    public static void launch(Context context, String title, int id) {
        context.startActivity(new Intent(context, ShogakuinVideoActivity.class)
                .putExtra("title", title)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shogakuin_video);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
        videoView = findViewById(R.id.video);
        webView = findViewById(R.id.webView);
        tvName = findViewById(R.id.tvName);
        tvNum = findViewById(R.id.tvNum);
        // An id of 0 is the missing-extra default, for which no request is sent.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            loadData();
        }
        hideLoadingLayout();
    }

    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // The course id and token are posted as a form. Only a non-null data object reaches
        // setData; with a null one the screen stays empty and no message appears.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/course/detail", reqMap, this, CourseDetailBean.class, new DataCallBack<CourseDetailBean>() {
            @Override
            public void onSuccess(CourseDetailBean courseDetailBean) {
                if (courseDetailBean.getData() != null) {
                    setData(courseDetailBean.getData());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    private void setData(CourseDetailBean.DataBean data) {
        XUtil.setText(tvName, data.getTitle());
        // The read count is wrapped in a label: a click value of 12 gives "阅读次数: 12次".
        XUtil.setText(tvNum, "阅读次数: " + data.getClick() + "次");
        XUtil.setWebViewHtml(webView, data.getContent());
        // An empty or null URL hides the player, so a text-only course shows just the name, the
        // count and the web content.
        if (TextUtils.isEmpty(data.getUrl())) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            // Not a live stream: the course video starts from the beginning, with a controller.
            videoView.getInstance(this).setCoverUrl(data.getPic()).setOptions(false, false);
            videoView.setMediaController();
            // The course URL is relative and is appended to Url.baseUrl: for a url of /v/1.mp4,
            // the player opens baseUrl followed by /v/1.mp4.
            videoView.start(Url.baseUrl + data.getUrl());
            isPlaying = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume runs before the course loads, while isPlaying is still false. So this
        // branch only restarts a video when the screen comes back from a pause.
        if (isPlaying) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayback runs only for a player that was started. The web view is destroyed and its
        // field nulled, so a repeated call skips it.
        if (isPlaying) {
            videoView.stopPlayback();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
