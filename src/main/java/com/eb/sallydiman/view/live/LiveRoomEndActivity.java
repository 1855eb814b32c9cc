/*
 * Shows the summary page after a live broadcast ends: cover, host avatar and name, follow state,
 * duration and viewer count, all read from one playback request for the room id passed in. launch
 * puts the id into the intent; initData reads it back and calls loadData, whose success callback
 * fills the bound views. The status label doubles as a follow toggle: a click sends a follow
 * request and rewrites the label from the follow flag the server returns, while the back label
 * posts a close event and finishes.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.live.bean.FollowLiverBean;
import com.eb.sallydiman.view.live.bean.LiveBackBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间直播结束页面
 */

public class LiveRoomEndActivity extends BaseActivity {
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    /**
     * Room id from the intent; 0 means none was given, and then no data is loaded.
     */
    private int id;

    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, LiveRoomEndActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_end);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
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
        // A missing extra yields 0, which loadData treats as no room.
        id = getIntent().getIntExtra("id", 0);
        loadData();
    }

    private void loadData() {
        if (id != 0) {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("room_id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            RequestModel.getInstance().postFormRequestDataII("/api/v2/live/playback", reqMap, this, LiveBackBean.class, new DataCallBack<LiveBackBean>() {
                @Override
                public void onSuccess(LiveBackBean liveBackBean) {
                    // Only code 200 fills the page and hides the loading layout; any other code
                    // shows the server message instead.
                    if (liveBackBean.getCode() == 200) {
                        ImageUtil.setBlurImage(LiveRoomEndActivity.this, liveBackBean.getData().getInfo().getPic(), ivImage, R.drawable.img_defaultimg);
                        ImageUtil.setImage(LiveRoomEndActivity.this, liveBackBean.getData().getInfo().getHead_img(), ivCover, R.drawable.img_defaulthead);
                        XUtil.setText(tvName, liveBackBean.getData().getInfo().getNickname() + "的直播间");
                        // Follow flag 1 shows the unfollow label ('取消关注'); any other value shows
                        // the follow label.
                        if (liveBackBean.getData().getInfo().getIs_follow() == 1) {
                            XUtil.setText(tvStatus, "取消关注");
                        } else {
                            XUtil.setText(tvStatus, "关注");
                        }
                        // Duration is end time minus start time, read as seconds by secondToTime;
                        // start 1000 and end 4725 give 3725, shown as 01:02:05.
                        XUtil.setText(tvTime, secondToTime(liveBackBean.getData().getInfo().getEnd_time() - liveBackBean.getData().getInfo().getStart_time()));
                        XUtil.setText(tvNum, liveBackBean.getData().getInfo().getPerson() + "");
                        hideLoadingLayout();
                    } else {
                        showErrorToast(liveBackBean.getMsg());
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds by integer division and remainder,
     * padding each part to two digits. For 3725: 1 hour, 125 left, 2 minutes, 5 seconds, so
     * 01:02:05. For 125: 0 hours, so the second branch gives 00:02:05. Hours above 99 keep all
     * their digits, so 360000 gives 100:00:00.
     */
    public static String secondToTime(long second) {
        long hours = second / 3600;// 转换小时
        second = second % 3600;// 剩余秒数
        long minutes = second / 60;// 转换分钟
        second = second % 60;// 剩余秒数
        if (hours > 0) {
            return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        }
        return "00:" + unitFormat(minutes) + ":" + unitFormat(second);
    }

    /**
     * Adds a leading zero only for values 0 to 9; 7 becomes 07, while 42 stays 42.
     */
    private static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @OnClick({R.id.tv_back, R.id.tv_status})
    public void ViewOnClick(View view) {
        // A click that the double-click check flags is dropped before either action runs.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                // Tells the live square page, which listens for this MessageEvent, to close before
                // this page closes.
                EventBus.getDefault().post(new MessageEvent("finish_live_square"));
                finish();
                break;
            case R.id.tv_status:
                followLiver();
                break;
            default:
                break;
        }
    }

    private void followLiver() {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/followLiver", reqMap, this, FollowLiverBean.class, new DataCallBack<FollowLiverBean>() {
            @Override
            public void onSuccess(FollowLiverBean followLiverBean) {
                dismissProgressDialog();
                if (followLiverBean.getCode() == 200) {
                    showSuccessToast(followLiverBean.getMsg());
                    // The label is set from the follow flag in the response, not by flipping the
                    // current text.
                    if (followLiverBean.getData().getIs_follow() == 1) {
                        XUtil.setText(tvStatus, "取消关注");
                    } else {
                        XUtil.setText(tvStatus, "关注");
                    }
                } else {
                    showErrorToast(followLiverBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // A failure shows the fixed message ('网络异常') rather than the error info's text,
                // unlike loadData.
                showErrorToast("网络异常");
            }
        });

    }
}
