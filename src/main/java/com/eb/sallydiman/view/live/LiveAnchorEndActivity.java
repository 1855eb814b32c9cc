/*
 * This is the summary screen shown after an anchor's live session ends. launch puts the room id
 * into the Intent. initData reads it back, styles the number fields and asks the server for the
 * room's details. setData fills in the viewer, sales and commission figures. It shows a replay
 * button only when the room is in replay status and has a replay URL; tapping it reopens the room
 * in LiveRoomActivity with the stored head image.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.SallyApplication;
import com.eb.sallydiman.bean.LiveAnchorDetailBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class LiveAnchorEndActivity extends BaseActivity {
    @Bind(R.id.arrowViewII)
    SignView arrowViewII;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvReWatch)
    TextView tvReWatch;
    @Bind(R.id.llTime)
    LinearLayout llTime;
    @Bind(R.id.tvOnLineNum)
    TextView tvOnLineNum;
    @Bind(R.id.tvHuDongNum)
    TextView tvHuDongNum;
    @Bind(R.id.tvShareNum)
    TextView tvShareNum;
    @Bind(R.id.tvClickNum)
    TextView tvClickNum;
    @Bind(R.id.llLiveData)
    LinearLayout llLiveData;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvSalePrice)
    TextView tvSalePrice;
    @Bind(R.id.tvCommission)
    TextView tvCommission;
    @Bind(R.id.tvAboutCommission)
    TextView tvAboutCommission;
    @Bind(R.id.llSaleData)
    LinearLayout llSaleData;

    /**
     * This holds the Intent extra read in initData. It is sent as room_id in the detail request
     * and parsed to an int when replay is opened.
     */
    String liveId;
    /**
     * setData stores the anchor's head image URL here so onViewClicked can pass it to the replay
     * room.
     */
    private String pic;

    public static void launch(Context context, String liveId) {
        context.startActivity(new Intent(context, LiveAnchorEndActivity.class)
                .putExtra("liveId", liveId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor_end);
        // The binding must follow setContentView, because the view binder looks the views up in
        // the layout just set.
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
        // Entering this screen marks the app-wide live flag as off, since the session is over.
        SallyApplication.isLiving = false;
        liveId = getIntent().getStringExtra("liveId");
        TextMyUtils.changeFont(getApplicationContext(), tvTime);
        TextMyUtils.changeFont(getApplicationContext(), tvOnLineNum);
        TextMyUtils.changeFont(getApplicationContext(), tvHuDongNum);
        TextMyUtils.changeFont(getApplicationContext(), tvShareNum);
        TextMyUtils.changeFont(getApplicationContext(), tvClickNum);
        TextMyUtils.changeFont(getApplicationContext(), tvOrderNum);
        TextMyUtils.changeFont(getApplicationContext(), tvSalePrice);
        TextMyUtils.changeFont(getApplicationContext(), tvCommission);
        TextMyUtils.changeFont(getApplicationContext(), tvAboutCommission);
        setStateBarUi(STATE_BAR_TRANSPARENT_LIGHT);
        // The back arrow only closes this screen; OnMultiClickListener is the click wrapper used
        // for it.
        arrowViewII.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // The request is sent only after liveId has been read, because it goes out as the room_id
        // parameter.
        getLiveData();
    }

    private void getLiveData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", liveId);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/detail", map, this, LiveAnchorDetailBean.class, new DataCallBack<LiveAnchorDetailBean>() {
            @Override
            public void onSuccess(LiveAnchorDetailBean liveAnchorDetailBean) {
                // The loading layout is hidden on both success and failure, so it never stays on
                // screen after the request ends.
                hideLoadingLayout();
                setData(liveAnchorDetailBean.getData());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                Log.e("onFail", "errorInfo = " + errorInfo.toString());
                hideLoadingLayout();
                showErrorToast("网络异常");
                // On failure the screen closes after the toast instead of showing empty figures.
                finish();
            }
        });
    }

    private void setData(LiveAnchorDetailBean.DataBean data) {
        tvName.setText(data.getNickname() + "直播间");
        tvClickNum.setText("" + data.getClick());
        tvShareNum.setText("" + data.getShare());
        tvHuDongNum.setText("" + data.getChat());
        tvOnLineNum.setText("" + data.getOnline());
        tvAboutCommission.setText(FormatUtil.setDoubleToString(data.getPre_commission()));
        tvCommission.setText(FormatUtil.setDoubleToString(data.getOrder_commission()));
        // order_money is converted with Integer.valueOf before formatting, unlike the two
        // commission values above it.
        tvSalePrice.setText(FormatUtil.setDoubleToString(Integer.valueOf(data.getOrder_money())));
        tvOrderNum.setText("" + data.getOrder_num());

        ImageUtil.setImage(getApplicationContext(), data.getHead_img(), ivPortrait, R.drawable.img_defaulthead);

        tvTime.setText(data.getMinute() + "分钟　" + data.getStart() + " - " + data.getEnd());
        tvReWatch.setText(data.getStatus_txt());


        // The button starts hidden and is shown only by the replay case below, so the status_txt
        // set above stays invisible otherwise.
        tvReWatch.setVisibility(View.GONE);
//        状态 2回放
        if (data.getStatus() == 2 && !TextUtils.isEmpty(data.getScreencap_url_txt())) {
            // In the replay case the status text is replaced by this fixed label, which
            // onViewClicked compares against exactly.
            tvReWatch.setText("查看回放");
            tvReWatch.setVisibility(View.VISIBLE);
        }
        pic=data.getHead_img();
    }


    @OnClick(R.id.tvReWatch)
    public void onViewClicked() {
        // The click acts only when the label equals the replay text set in setData.
        // Integer.parseInt requires liveId to be numeric.
        if (tvReWatch.getText().toString().equals("查看回放"))
            LiveRoomActivity.launch(this, Integer.parseInt(liveId), pic, false);
    }
}
