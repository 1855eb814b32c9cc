/*
 * Runs one live room screen, either a live stream or the playback of a finished one, chosen by the
 * mIsLiveStreaming flag that launch puts in the intent. initData reads the room id and flag, then
 * loadData posts to the chat-detail or the playback endpoint, and initVideo or initVideoBack fills
 * the header, follow state and counters and starts the player on the returned address, which is
 * kept in path. Only live mode opens a SocketUtil; its messages come back as EventBus
 * MessageEvents to Event on the main thread, which updates viewer, like and goods counts, the chat
 * list and the recommended-goods card, and ends or pauses the stream. Every socket-backed action
 * checks socketUtil for null, so in playback likes, follows, comments and goods clicks send
 * nothing.
 */
package com.eb.sallydiman.view.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SocketSayBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.ChatUtil;
import com.eb.sallydiman.util.LiveRoomChatUtil;
import com.eb.sallydiman.util.SocketUtil;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.live.bean.ChatDetailBean;
import com.eb.sallydiman.view.live.bean.LiveGoodsNumBean;
import com.eb.sallydiman.view.live.bean.LiveRecommonGoodsBean;
import com.eb.sallydiman.view.live.bean.PlayBackBean;
import com.eb.sallydiman.view.personal.bean.ShareLiverBean;
import com.eb.sallydiman.widget.FlowLikeView;
import com.eb.sallydiman.widget.PLVideoView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 直播间
 */
public class LiveRoomActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; the fields stay
     * package-private so the binder can write them, and every id must exist in activity_live_room.
     */
    @Bind(R.id.llBack)
    LinearLayout llBack;
    @Bind(R.id.ivClose)
    ImageView ivClose;

    @Bind(R.id.tvRoomId)
    TextView tvRoomId;
    @Bind(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    @Bind(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    @Bind(R.id.rlStore)
    RelativeLayout rlStore;
    @Bind(R.id.rlComment)
    RelativeLayout rlComment;
    @Bind(R.id.llMore)
    LinearLayout llMore;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.ivLike)
    ImageView ivLike;
    @Bind(R.id.lineLike)
    View lineLike;
    @Bind(R.id.tvLikeNum)
    TextView tvLikeNum;
    @Bind(R.id.tvLike)
    TextView tvLike;
    @Bind(R.id.clLike)
    ConstraintLayout clLike;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvLiveTitle)
    TextView tvLiveTitle;
    @Bind(R.id.tvRoomUserNum)
    TextView tvRoomUserNum;
    @Bind(R.id.flowLikeView)
    FlowLikeView flowLikeView;
    @Bind(R.id.tvFollow)
    TextView tvFollow;
    @Bind(R.id.ivReCommonGoodsImg)
    RoundImageView ivReCommonGoodsImg;
    @Bind(R.id.tvReCommonGoodsName)
    TextView tvReCommonGoodsName;
    @Bind(R.id.tvReCommonGoodsPrice)
    TextView tvReCommonGoodsPrice;
    @Bind(R.id.clGoods)
    ConstraintLayout clGoods;
    @Bind(R.id.ivMore)
    ImageView ivMore;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.video)
    PLVideoView video;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.view_bottom)
    View viewBottom;
    /**
     * Created in initData after loadData has been called; Event checks it for null before
     * forwarding chat messages.
     */
    LiveRoomChatUtil liveRoomChatUtil;
    /**
     * True while the like-animation thread is running; set on a like tap, cleared by the
     * one-second timer in startLike or by onDestroy, and the thread exits once it reads false.
     */
    boolean isLikeLoop;

    /**
     * 跳转
     *
     * @param mContext
     * @param id
     * @param pic
     * @param mIsLiveStreaming 是否是直播
     */
    public static void launch(Context mContext, int id, String pic, boolean mIsLiveStreaming) {
        // initData reads these three extras back; id must be non-zero, since initData calls finish
        // on 0, and the flag defaults to true there if it is missing.
        mContext.startActivity(new Intent(mContext, LiveRoomActivity.class)
                .putExtra("id", id)
                .putExtra("pic", pic)
                .putExtra("mIsLiveStreaming", mIsLiveStreaming));
    }

    /**
     * Room id from the intent; sent as room_id in every request, passed to startWebSocket, and
     * handed to the goods, report and end screens.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // binding fails if this order is swapped.
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
        // Keeps the screen awake while the stream plays; onDestroy clears the same flag.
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
        // Registration is needed for Event to receive socket messages and is undone in onDestroy;
        // registering the same object twice makes EventBus throw, so initData must run once per
        // instance.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", 0);
        mIsLiveStreaming = getIntent().getBooleanExtra("mIsLiveStreaming", true);
        if (id == 0) finish();
        // The like count stays hidden until a response or a zan message reports a value; initVideo
        // shows it only for a count above zero.
        tvLikeNum.setVisibility(View.INVISIBLE);
        loadData();
        liveRoomChatUtil = new LiveRoomChatUtil();
        liveRoomChatUtil.initRecyclerView(this, recyclerViewComment);
        // Only live mode opens the socket, keyed by the room id as a string; in playback
        // socketUtil stays null for the whole lifetime of the activity.
        if (mIsLiveStreaming) {
            socketUtil = new SocketUtil();
            socketUtil.startWebSocket(id + "");
            XUtil.setGone(viewBottom, true);
        } else {
            XUtil.setGone(viewBottom, false);
        }
        //点击商品信息
        clGoods.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickGoods(currentShowGoodsId);
                GoodsDetailActivity.launch(LiveRoomActivity.this, currentShowGoodsId, id + "");
            }
        });
        // The back-area tap opens the anchor info dialog; closing the room is done by ivClose in
        // onViewClicked.
        llBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAnchorDialog();
            }
        });
    }

    /**
     * 点击主播头像弹窗
     */
    String imgAnchor = "";
    /**
     * imgAnchor above and this chat user name stay empty until initVideo or initVideoBack copies
     * them from the response; showAnchorDialog reads both when it opens.
     */
    String hx_username = "";

    /**
     * Builds the dialog from what the header currently shows rather than from a fresh request:
     * portrait from imgAnchor, name from tvLiveTitle and follow text from the activity's tvFollow.
     */
    private void showAnchorDialog() {
        DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_anchor_info;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivPortrait = conentView.findViewById(R.id.ivPortrait);
                TextView tvName = conentView.findViewById(R.id.tvName);
                TextView tvMsg = conentView.findViewById(R.id.tvMsg);
                // This local shadows the activity's tvFollow field, which is why the activity
                // label is reached through LiveRoomActivity.this below.
                TextView tvFollow = conentView.findViewById(R.id.tvFollow);
                ImageUtil.setImage(getApplicationContext(), imgAnchor, ivPortrait, R.drawable.img_defaulthead);
                tvName.setText(tvLiveTitle.getText().toString());
                tvFollow.setText(LiveRoomActivity.this.tvFollow.getText().toString());
                tvFollow.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Both the dialog's and the activity's follow labels are handed to
                        // socketUtil.follow; in playback there is no socket and the tap does
                        // nothing.
                        if (socketUtil != null) {
                            socketUtil.follow(tvFollow, LiveRoomActivity.this.tvFollow);
                        }
                    }
                });
                tvMsg.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens a chat with the anchor's chat user name and the displayed name,
                        // then closes this dialog.
                        ChatUtil.startChat(LiveRoomActivity.this,
                                hx_username,
                                tvName.getText().toString());
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Goods id of the card last shown by a webSocket_recommend message; 0 until the first one
     * arrives.
     */
    int currentShowGoodsId;
    /**
     * Non-null only in live mode, from initData until the activity ends; every caller checks it
     * before use.
     */
    SocketUtil socketUtil;

    /**
     * Reports a goods-card click through the socket; does nothing in playback, where there is no
     * socket.
     */
    public void clickGoods(int id) {
        if (socketUtil != null) {
            socketUtil.clickGoods(id);
        }
    }

    /**
     * 初始化数据
     */
    private void loadData() {
        // Both branches post the same room_id and token form. Code 200 fills the screen and hides
        // the loading layout, 405 shows the token-invalid dialog on the current top activity, any
        // other code toasts the server message, and a transport failure shows a fixed network
        // toast.
        if (mIsLiveStreaming) {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("room_id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            RequestModel.getInstance().postFormRequestDataII(
                    "/api/v2/chat/detail",
                    reqMap,
                    this,
                    ChatDetailBean.class,
                    new DataCallBack<ChatDetailBean>() {
                        @Override
                        public void onSuccess(ChatDetailBean baseBean) {
                            dismissProgressDialog();
                            if (baseBean.getCode() == 200) {
                                initVideo(baseBean.getData());
                                hideLoadingLayout();
                            } else if (baseBean.getCode() == 405) {
                                ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                            } else {
                                showErrorToast(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                            showErrorToast("网络异常");
                        }
                    });
        } else {
            // Playback opens no socket to send comments through, so the comment entry is hidden
            // before the request.
            rlComment.setVisibility(View.INVISIBLE);
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("room_id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            RequestModel.getInstance().postFormRequestDataII(
                    "/api/v2/live/playback",
                    reqMap,
                    this,
                    PlayBackBean.class,
                    new DataCallBack<PlayBackBean>() {
                        @Override
                        public void onSuccess(PlayBackBean playBackBean) {
                            dismissProgressDialog();
                            if (playBackBean.getCode() == 200) {
                                initVideoBack(playBackBean.getData());
                                hideLoadingLayout();
                            } else if (playBackBean.getCode() == 405) {
                                ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                            } else {
                                showErrorToast(playBackBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                            showErrorToast("网络异常");
                        }
                    });
        }
    }

    /**
     * An empty screencap_url_txt is taken to mean there is nothing to play: the end screen opens
     * and this activity finishes. Otherwise it fills the header like initVideo, from
     * data.getInfo(), and plays that address with a media controller attached.
     */
    private void initVideoBack(PlayBackBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getInfo().getScreencap_url_txt())) {
            //视频数据
            imgAnchor = data.getInfo().getHead_img();
            hx_username = data.getInfo().getHx_username();
            UserUtil.getInstanse().setHxPortrait(hx_username, imgAnchor);
            UserUtil.getInstanse().setHxNickName(hx_username, data.getInfo().getNickname());
            ImageUtil.setImage(getApplicationContext(), imgAnchor, ivPortrait, R.drawable.img_defaulthead);
            tvLiveTitle.setText(data.getInfo().getNickname());
            tvRoomId.setText("ID:" + data.getInfo().getLive_number());
            tvLikeNum.setText(data.getInfo().getZan() + "");
            tvRoomUserNum.setText(data.getInfo().getPerson() + "人观看");
            // A count of 0 keeps the number hidden: zan 3 shows 3, zan 0 leaves it invisible.
            // initVideo applies the same rule.
            if (data.getInfo().getZan() > 0) {
                tvLikeNum.setVisibility(View.VISIBLE);
            } else {
                tvLikeNum.setVisibility(View.INVISIBLE);
            }
            tvGoodsNum.setText(data.getInfo().getGoods_num() + "");
            // is_follow 1 shows the followed label and disables it; any other value attaches a
            // follow tap, which here finds socketUtil null because playback opens no socket.
            if (data.getInfo().getIs_follow() == 1) {
                tvFollow.setText("已关注");
                tvFollow.setEnabled(false);
            } else {
                tvFollow.setText("关注");
                tvFollow.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (socketUtil != null) {
                            socketUtil.follow(tvFollow);
                        }
                    }
                });
            }

            // The player is fetched by id into mVideoView; from here on onPause, onResume,
            // onDestroy and the live_pause and live_start messages act on it.
            mVideoView = findViewById(R.id.video);
            pic = getIntent().getStringExtra("pic");
            mVideoView.getInstance(this).setCoverUrl(pic).setOptions(mIsLiveStreaming, false);//设置视屏
            // Only playback attaches a media controller; initVideo leaves the live stream without
            // one.
            mVideoView.setMediaController();
            // path keeps the address that the quality dialog appends resolution suffixes to.
            path = data.getInfo().getScreencap_url_txt();
            mVideoView.start(data.getInfo().getScreencap_url_txt());
        } else {
            LiveRoomEndActivity.launch(this, id);
            finish();
        }
    }

    /**
     * Live counterpart of initVideoBack: the same header, like, goods and follow filling, read
     * directly from data, then playback of the rtmp address. Its follow tap does reach the socket,
     * since live mode opened one in initData.
     */
    private void initVideo(ChatDetailBean.DataBean data) {
        imgAnchor = data.getHead_img();
        hx_username = data.getHx_username();
        UserUtil.getInstanse().setHxPortrait(hx_username, imgAnchor);
        UserUtil.getInstanse().setHxNickName(hx_username, data.getNickname());
        ImageUtil.setImage(getApplicationContext(), imgAnchor, ivPortrait, R.drawable.img_defaulthead);
        tvLiveTitle.setText(data.getNickname());
        tvRoomId.setText("ID:" + data.getLive_number());
        tvLikeNum.setText(data.getZan() + "");
        tvRoomUserNum.setText(data.getPerson() + "人观看");
        if (data.getZan() > 0) {
            tvLikeNum.setVisibility(View.VISIBLE);
        } else {
            tvLikeNum.setVisibility(View.INVISIBLE);
        }
        tvGoodsNum.setText(data.getGoods_num() + "");
        if (data.getIs_follow() == 1) {
            tvFollow.setText("已关注");
            tvFollow.setEnabled(false);
        } else {
            tvFollow.setText("关注");
            tvFollow.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (socketUtil != null) {
                        socketUtil.follow(tvFollow);
                    }
                }
            });
        }

        mVideoView = findViewById(R.id.video);
        pic = getIntent().getStringExtra("pic");
        mVideoView.getInstance(this).setCoverUrl(pic).setOptions(mIsLiveStreaming, false);//设置视屏
        // path holds the full-quality address; the quality dialog adds @720p or @480p to it and
        // uses it unchanged for 1080.
        path = data.getRtmp_url();
        mVideoView.start(data.getRtmp_url());
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @OnClick({R.id.ivClose, R.id.clLike, R.id.llShare, R.id.rlStore, R.id.llMore, R.id.rlComment})
    public void onViewClicked(View view) {
        // Shared handler for the six views the binder wires up, behind a ClickUtil double-click
        // check. A like tap sends a zan through the socket and starts the heart animation only if
        // no burst is running, so taps within that one-second window send more zans without
        // starting another thread; in playback a like tap does nothing.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.clLike:
                    if (socketUtil != null) {
                        socketUtil.zan();
                        if (!isLikeLoop) {
                            isLikeLoop = true;
                            startLike();
                        }
                    }
                    break;
                case R.id.ivClose:
                    finish();
                    break;
                case R.id.llMore:
                    showMorePopupWindow();
                    break;
                case R.id.llShare:
                    getShareLiver(id);
                    break;
                case R.id.rlStore:
                    showLiveGoodsDialog();
                    break;
                case R.id.rlComment:
                    showCommentDialog();
                    break;
            }
        }
    }

    /**
     * Fetches the share data for the room behind a progress dialog; a 200 reply opens the share
     * sheet, 405 the token-invalid dialog, other codes toast the server message, and a failure
     * toasts the error's own message.
     */
    private void getShareLiver(int id) {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("room_id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII(
                "/api/v2/user/shareLiver",
                reqMap,
                this,
                ShareLiverBean.class,
                new DataCallBack<ShareLiverBean>() {
                    @Override
                    public void onSuccess(ShareLiverBean shareLiverBean) {
                        dismissProgressDialog();
                        if (shareLiverBean.getCode() == 200) {
                            showShareLiverDialog(shareLiverBean);
                        } else if (shareLiverBean.getCode() == 405) {
                            ((BaseTokenInvalidActivity) (AppManager.getAppManager().currentActivity()))
                                    .showTokenInvalidDialog();
                        } else {
                            showErrorToast(shareLiverBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * Bottom sheet showing the room's QR image with three actions, each of which closes the sheet
     * first and then shares through the ShareSDK WeChat platform; the last two handlers set
     * identical parameters and share the QR image as a picture.
     */
    private void showShareLiverDialog(ShareLiverBean shareLiverBean) {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dailog_live_detail_share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                ImageUtil.setImage(getApplicationContext(), shareLiverBean.getData().getQrcode_path(), ivCover, R.drawable.img_defaultimg);
                conentView.findViewById(R.id.ivCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llLianjie).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        // 11：微信小程序分享
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        shareParams.setWxUserName(shareLiverBean.getData().getOriginal_id()); //小程序原始id
                        // Mini-program path built from the page, the room id and the returned c
                        // value: page P, room 12 and c Q give P?id=12&scene=Q. Here id is the
                        // activity's room id field.
                        String url = shareLiverBean.getData().getPage() + "?id=" + id + "&scene=" + shareLiverBean.getData().getC();
                        Log.e("okhttp", "url = " + url);

                        shareParams.setWxPath(url);

                        shareParams.setTitle(tvLiveTitle.getText().toString());
                        shareParams.setText(tvLiveTitle.getText().toString());
                        // The image address is the base URL, a slash and the returned QR path, the
                        // same form downImg uses.
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareLiverBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                    }
                });
                conentView.findViewById(R.id.llHaibao).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setTitle(tvLiveTitle.getText().toString());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareLiverBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                    }
                });
                conentView.findViewById(R.id.llPicture).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setTitle(tvLiveTitle.getText().toString());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareLiverBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 把一个View转化为图片
     *
     * @param v 要转换的view
     * @return 返回一个bitmap对象
     */
    public static Bitmap createBitmapFromView(final View v) {
        // Copies the drawing cache into a new bitmap before destroying the cache, because
        // destroyDrawingCache releases the cached bitmap; returns null when the view produced no
        // cache, for example before it has been laid out or when it has zero size.
        Bitmap bitmap = null;
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap cache = v.getDrawingCache();
        if (cache != null && !cache.isRecycled())
            bitmap = Bitmap.createBitmap(cache);
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Downloads the QR image from the base URL into a png named by the current millisecond time
     * under SelectorImageUtil's path, then asks the media scanner to index the saved file so
     * galleries can list it; a download error shows the network toast.
     */
    private void downImg(String qrcode_path) {
        showProgressDialog();
        String url = Url.baseUrl + "/" + qrcode_path;
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);
        RxHttp.get(url)
                .asDownload(path)
                .subscribe(s -> {
                    // s is the saved file's path as reported by the download; it is the file that
                    // gets scanned.
                    dismissProgressDialog();
                    showLooperToast("保存成功");
                    Log.e("downImg", " s = " + s);
                    MediaScannerConnection.scanFile(LiveRoomActivity.this, new String[]{s},
                            new String[]{"image/jpeg", "image/png", "image/jpg"},
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                @Override
                                public void onMediaScannerConnected() {
                                    Log.e("downImg", " onMediaScannerConnected ");
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("downImg", " onScanCompleted ");
                                }
                            });
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                });

    }

    /**
     * 显示商品列表弹窗
     */
    private void showLiveGoodsDialog() {
        LiveGoodsDialogFragment.showDialog(getSupportFragmentManager(), "" + id);
    }

    /**
     * 开始点赞动画
     */
    private void startLike() {
        // A background thread posts one heart to flowLikeView on the UI thread every 100 ms while
        // isLikeLoop holds, and a timer on tvLikeNum clears the flag after 1000 ms, so one burst
        // adds about ten hearts (1000 / 100). Views may only be touched on the UI thread, hence
        // runOnUiThread rather than calling addLikeView here.
        new Thread() {
            @Override
            public void run() {
                while (isLikeLoop) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            flowLikeView.addLikeView();
                        }
                    });
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        tvLikeNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLikeLoop = false;
            }
        }, 1000);
    }

    Dialog commentDialog;

    /**
     * 显示评论弹窗
     */
    private void showCommentDialog() {
        // Each call inflates a new dialog and keeps it in commentDialog for onKeyBoardHide. Empty
        // text leaves the dialog open; otherwise the trimmed text goes out through the socket,
        // when there is one, and the dialog closes.
        commentDialog = DialogUtil.showBgTransparentBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_comment_edit;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                EditText et = conentView.findViewById(R.id.et);
                // Clearing the field and raising the keyboard are delayed 50 ms so they run after
                // the dialog has been shown.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et.setText("");
                        InputKeywordUtil.showKeyword(getApplicationContext());
                    }
                }, 50);
                conentView.findViewById(R.id.tvSend).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            if (socketUtil != null) {
                                socketUtil.send_comment(et.getText().toString().trim());
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {
                // The keyboard is hidden 50 ms after dismissal, using tvRoomId from the activity
                // layout as the view it is hidden from.
                tvRoomId.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.hideKeyword(getApplicationContext(), tvRoomId);
                    }
                }, 50);
            }
        });
    }

    /**
     * 软键盘隐藏
     */
    private void onKeyBoardHide() {
        // Closes the most recent comment dialog, if one has been created.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    /**
     * 显示更多弹窗
     */
    private void showMorePopupWindow() {
        // Anchors the popup at llMore, shifted 117 dp to the right after conversion to pixels for
        // the screen's density, with no dimmed background.
        new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llMore)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .offsetX(DisplayUtil.dip2px(this, 117))
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public void onDismiss() {
                        if (!isActivityFinish()) {
                            Log.e("onKeyDown", "onDismiss  ");
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new MorePopupView(this))
                .show();
    }

    /**
     * Inner rather than static so its handlers can read mIsLiveStreaming and call the activity's
     * dialog and report launch. The resolution entry is toggled by mode through XUtil.setGone, and
     * tapping it closes the popup before opening the quality dialog; the report entry opens the
     * report screen for this room and then closes.
     */
    public class MorePopupView extends PartShadowPopupView {
        private final Context context;

        public MorePopupView(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_room_more;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvDefinition = findViewById(R.id.tvDefinition);
            if (!mIsLiveStreaming) {
                XUtil.setGone(tvDefinition, true);
            } else {
                XUtil.setGone(tvDefinition, false);
            }
            findViewById(R.id.tvDefinition).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                    showDefinitionDialog();
                }
            });
            findViewById(R.id.tvReport).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //举报
                    LiveReportActivity.launch(LiveRoomActivity.this, LiveRoomActivity.this.id);
                    dismiss();
                }
            });
        }
    }

    /**
     * 显示清晰度弹窗
     */
    Dialog frameQualityDialog;

    /**
     * The dialog is built once and reused, so the option highlighted by the last choice stays
     * highlighted when it is shown again. Each option restarts the player on path with a suffix
     * (path P plays P@720p or P@480p, and P unchanged for 1080) and highlights its label; with no
     * path yet it only shows a tip. Every tap closes the dialog.
     */
    private void showDefinitionDialog() {
        if (frameQualityDialog != null) {
            frameQualityDialog.show();
        } else {
            frameQualityDialog = DialogUtil.showBgTransparentBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_live_fram_quality;
                }

                @Override
                public void initView(Dialog dialog, View conentView) {
                    ImageView iv720 = conentView.findViewById(R.id.iv720);
                    ImageView iv1080 = conentView.findViewById(R.id.iv1080);
                    ImageView iv480 = conentView.findViewById(R.id.iv480);
                    TextView tv720 = conentView.findViewById(R.id.tv720);
                    TextView tv1080 = conentView.findViewById(R.id.tv1080);
                    TextView tv480 = conentView.findViewById(R.id.tv480);
                    conentView.findViewById(R.id.ll720).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (!TextUtils.isEmpty(path)) {
                                tv720.setTextColor(Color.parseColor("#FE4A79"));
                                tv1080.setTextColor(Color.parseColor("#ffffffff"));
                                tv480.setTextColor(Color.parseColor("#ffffffff"));
                                mVideoView.start(path + "@720p");
                            } else {
                                showTipToast("网络错误");
                            }
                            dialog.dismiss();
                        }
                    });
                    conentView.findViewById(R.id.ll1080).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (!TextUtils.isEmpty(path)) {
                                tv720.setTextColor(Color.parseColor("#ffffffff"));
                                tv1080.setTextColor(Color.parseColor("#FE4A79"));
                                tv480.setTextColor(Color.parseColor("#ffffffff"));
                                mVideoView.start(path);
                            } else {
                                showTipToast("网络错误");
                            }
                            dialog.dismiss();
                        }
                    });
                    conentView.findViewById(R.id.ll480).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (!TextUtils.isEmpty(path)) {
                                tv720.setTextColor(Color.parseColor("#ffffffff"));
                                tv1080.setTextColor(Color.parseColor("#ffffffff"));
                                tv480.setTextColor(Color.parseColor("#FE4A79"));
                                mVideoView.start(path + "@480p");
                            } else {
                                showTipToast("网络错误");
                            }
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onDismiss() {

                }
            });
        }

    }

    /**
     * Null until initVideo or initVideoBack runs, which is why every lifecycle method and Event
     * checks it.
     */
    private PLVideoView mVideoView;
    /**
     * Cover image address from the launch intent, read when the player is set up.
     */
    private String pic;
    /**
     * Chooses live or playback; read in initData with a default of true, and consulted by
     * loadData, the player options and MorePopupView.
     */
    private boolean mIsLiveStreaming;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while mVideoView is null, that is before initVideo or initVideoBack has run;
        // after that every resume restarts the player through start.
        if (mVideoView != null) {
            mVideoView.start("");
        }
    }

    /**
     * Current play address from the last detail or playback response; TextUtils.isEmpty in the
     * quality dialog treats the still-null value as no address.
     */
    private String path;

    @Override
    public void onDestroy() {
        // Clears isLikeLoop first so a running like thread stops, then closes the socket and
        // unregisters from EventBus before the base teardown; the player is stopped and the
        // keep-screen-on flag removed afterwards.
        isLikeLoop = false;
        if (socketUtil != null)
            socketUtil.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Receives every MessageEvent on the main thread and dispatches on its message string, with
     * the JSON payload taken from getText; messages not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("webSocket_say")) {
            String json = messageEvent.getText();
            SocketSayBean socketSayBean = new Gson().fromJson(json, SocketSayBean.class);
            // A say message always goes to the chat list, and status 3 also carries the current
            // viewer count. A zan message replaces the like count and reveals it unless the
            // activity is finishing.
            if (socketSayBean.getType().equals("say")) {
                if (socketSayBean.getStatus().equals("3")) {
                    tvRoomUserNum.setText(socketSayBean.getCurrent_num() + "人观看");
                }
                if (liveRoomChatUtil != null) {
                    liveRoomChatUtil.webSocket_say(socketSayBean);
                }
            } else if (socketSayBean.getType().equals("zan")) {
                tvLikeNum.setText(socketSayBean.getZan() + "");
                if (!isActivityFinish())
                    tvLikeNum.setVisibility(View.VISIBLE);
            }
        } else if (messageEvent.getMessage().equals("live_out")) {
            String json = messageEvent.getText();
            SocketSayBean socketSayBean = new Gson().fromJson(json, SocketSayBean.class);
            tvRoomUserNum.setText(socketSayBean.getCurrent_num() + "人观看");
        } else if (messageEvent.getMessage().equals("webSocket_recommend")) {
            // Both timers start when the message arrives: the card is filled and shown after 100
            // ms and hidden at 5000 ms, so it stays up for about 4.9 s. currentShowGoodsId is
            // updated here, which decides the goods opened by a card tap.
            recyclerViewComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String json = messageEvent.getText();
                    LiveRecommonGoodsBean liveRecommonGoodsBean = new Gson().fromJson(json, LiveRecommonGoodsBean.class);
                    if (!isActivityFinish())
                        clGoods.setVisibility(View.VISIBLE);
                    currentShowGoodsId = liveRecommonGoodsBean.getGoods_id();
                    ImageUtil.setImage(getApplicationContext(), liveRecommonGoodsBean.getPic(), ivReCommonGoodsImg, R.drawable.img_defaultimg);
                    tvReCommonGoodsName.setText(liveRecommonGoodsBean.getTitle());
                    tvReCommonGoodsPrice.setText(FormatUtil.setDoubleToString(liveRecommonGoodsBean.getPrice()));
                }
            }, 100);
            clGoods.postDelayed(new Runnable() {
                @Override
                public void run() {
//                    商品弹窗停留在屏幕 5s 后消失
                    if (!isActivityFinish())
                        clGoods.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        } else if (messageEvent.getMessage().equals("webSocket_goodsNum")) {
            String json = messageEvent.getText();
            LiveGoodsNumBean liveGoodsNumBean = new Gson().fromJson(json, LiveGoodsNumBean.class);
            // Replaces the shown goods count with the pushed number.
            tvGoodsNum.setText("" + liveGoodsNumBean.getGoods_num());
        } else if (messageEvent.getMessage().equals("live_close")) {
            // The room has ended: open the end screen for this room and close this one, the same
            // outcome as an empty playback address.
            LiveRoomEndActivity.launch(this, id);
            finish();
        } else if (messageEvent.getMessage().equals("live_pause")) {
            // live_pause and live_start are ignored until the player exists, which means the detail
            // response has arrived.
            if (mVideoView != null)
                mVideoView.showView();
        } else if (messageEvent.getMessage().equals("live_start")) {
            if (mVideoView != null)
                mVideoView.start();
        }
    }
}
