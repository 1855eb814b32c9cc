/*
 * Runs the anchor's overlay for a live room: the room identity, the pair of goods currently being
 * explained, the chat list, likes, and the share, store and more menus. initData reads liveId and
 * live_number from the arguments, registers with EventBus, opens the SocketUtil web socket for
 * liveId and loads the goods. Socket traffic then reaches Event as MessageEvents on the main
 * thread, which update the viewer count, chat and like total. currentGoodsId and nextGoodsId are
 * shared by getCurrentGoods, the change-goods tap and the refresh event, and onDestroy undoes
 * initData's setup.
 */
package com.eb.sallydiman.view.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.BaseBeanII;
import com.eb.sallydiman.bean.CurrentTwoGoodsBean;
import com.eb.sallydiman.bean.SocketSayBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.LiveRoomChatUtil;
import com.eb.sallydiman.util.SocketUtil;
import com.eb.sallydiman.view.personal.bean.ShareLiverBean;
import com.eb.sallydiman.widget.FlowLikeView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAnchorFragment extends BaseFragment {
    /**
     * Room id read from the arguments and sent as room_id in every request and to startWebSocket;
     * it stays null when the fragment has no arguments.
     */
    String liveId;
    @Bind(R.id.llBack)
    LinearLayout llBack;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.tvRoomId)
    TextView tvRoomId;
    @Bind(R.id.ivGoodsImg0)
    RoundImageView ivGoodsImg0;
    @Bind(R.id.ivGoodsImg1)
    RoundImageView ivGoodsImg1;
    @Bind(R.id.tvChangeGoods)
    TextView tvChangeGoods;
    @Bind(R.id.llGoods)
    LinearLayout llGoods;
    @Bind(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.llStore)
    LinearLayout llStore;
    @Bind(R.id.llMore)
    LinearLayout llMore;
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
    @Bind(R.id.tvRoomName)
    TextView tvRoomName;
    @Bind(R.id.tvRoomUserNum)
    TextView tvRoomUserNum;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvGoods1)
    TextView tvGoods1;
    /**
     * Id of the goods being explained; it is empty until the first goods response, and while it is
     * empty getCurrentGoods sends no id field.
     */
    String currentGoodsId = "";
    /**
     * Id of the second entry in the latest goods response, moved into currentGoodsId by the
     * change-goods tap; a one-item response leaves it at its previous value.
     */
    String nextGoodsId = "";
    /**
     * True while a like animation thread is running; it is set on the main thread and polled by
     * that background thread, which stops once it reads false.
     */
    boolean isLikeLoop;
    /**
     * Room number shown in tvRoomId as the ID label; no request here sends it.
     */
    String live_number;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice, so initData must run only once per fragment lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
            live_number = getArguments().getString("live_number");
            tvRoomId.setText("ID:" + live_number);

        }
        // INVISIBLE rather than GONE keeps llGoods' space in the layout, so views positioned
        // relative to it keep their place whether or not any goods arrive.
        llGoods.setVisibility(View.INVISIBLE);
        tvRoomName.setText(UserUtil.getInstanse().getNickName());
        ImageUtil.setImage(getActivity().getApplicationContext(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.img_defaulthead);
        // Hidden until the first zan message gives Event a total to show.
        tvLikeNum.setVisibility(View.INVISIBLE);
        liveRoomChatUtil = new LiveRoomChatUtil();
        liveRoomChatUtil.initRecyclerView(getActivity(), recyclerViewComment);
        socketUtil = new SocketUtil();
        // The socket is opened for liveId here and torn down by socketUtil.destroy() in onDestroy.
        socketUtil.startWebSocket(liveId);
        getCurrentGoods();
    }

    /**
     * Posts the room id and, once it is known, the current goods id. The first entry of the reply
     * fills ivGoodsImg0, and an optional second entry fills ivGoodsImg1 and becomes nextGoodsId.
     * The first load takes two requests, because the first reply only supplies the id that the
     * second request sends.
     */
    private void getCurrentGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", liveId);
        if (!TextUtils.isEmpty(currentGoodsId)) {
            map.put("id", currentGoodsId);
        }
        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/Room/explainProduct", map, this, CurrentTwoGoodsBean.class, new DataCallBack<CurrentTwoGoodsBean>() {
            @Override
            public void onSuccess(CurrentTwoGoodsBean currentTwoGoodsBean) {
                dismissProgressDialog();
                // Any code other than 200, or an empty data list, hides the goods bar with
                // INVISIBLE.
                if (currentTwoGoodsBean.getCode() == 200) {

                    if (currentTwoGoodsBean.getData().size() > 0) {
                        llGoods.setVisibility(View.VISIBLE);
                        ImageUtil.setImage(getActivity().getApplicationContext(), currentTwoGoodsBean.getData().get(0).getPic(), ivGoodsImg0, R.drawable.img_defaultimg);
                        if (currentTwoGoodsBean.getData().size() > 1) {
                            ivGoodsImg1.setVisibility(View.VISIBLE);
                            ImageUtil.setImage(getActivity().getApplicationContext(), currentTwoGoodsBean.getData().get(1).getPic(), ivGoodsImg1, R.drawable.img_defaultimg);
                            tvGoods1.setVisibility(View.VISIBLE);
                            // Appending an empty string turns the id into the String form that the
                            // request map uses.
                            nextGoodsId = currentTwoGoodsBean.getData().get(1).getId() + "";
                        } else {
                            // With only one item, the second image and its label are removed with
                            // GONE, and nextGoodsId keeps whatever it held before.
                            ivGoodsImg1.setVisibility(View.GONE);
                            tvGoods1.setVisibility(View.GONE);
                        }
                        // Only the first successful reply finds currentGoodsId empty, so the
                        // repeat call happens once. A reply of [A, B] sets currentGoodsId to A and
                        // re-requests with id=A; that reply sees a non-empty id and stops.
                        if (TextUtils.isEmpty(currentGoodsId)) {
                            currentGoodsId = currentTwoGoodsBean.getData().get(0).getId() + "";
                            getCurrentGoods();
                        }
                    } else {
                        llGoods.setVisibility(View.INVISIBLE);
                    }
                } else {
                    llGoods.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onFail(ErrorInfo error) {
                // On failure only the progress dialog is closed; the goods bar keeps whatever
                // state the last reply left.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Both helpers are created in initData; the click handlers and Event still check them for null
     * before use.
     */
    LiveRoomChatUtil liveRoomChatUtil;
    SocketUtil socketUtil;

    @Override
    public void onDestroy() {
        // Clearing the flag first makes a running like thread leave its loop at its next check,
        // rather than keep posting to the activity after destruction.
        isLikeLoop = false;
        if (socketUtil != null) {
            socketUtil.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.llBack, R.id.ivClose, R.id.ivGoodsImg0, R.id.ivGoodsImg1, R.id.tvChangeGoods, R.id.llComment, R.id.llShare, R.id.llStore, R.id.llMore, R.id.clLike})
    public void onViewClicked(View view) {
        // Shared ClickUtil guard, applied on top of the binder's debouncing, so a rapid second tap
        // on any of these views is dropped here.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llBack:
                //返回
                getActivity().finish();
                break;
            case R.id.ivClose:
                //关闭直播间
                closeLive();
                break;
            case R.id.tvChangeGoods:
                // Advances to the second goods of the last reply, and the new reply supplies the
                // following next id. If no reply has had two items, nextGoodsId is still empty, so
                // the request goes out without an id and the empty-id path of getCurrentGoods runs
                // again.
                currentGoodsId = nextGoodsId;
                getCurrentGoods();
                break;
            case R.id.llComment:
                //评论
                showCommentDialog();
                break;
            case R.id.llShare:
                //分享
                showShareDialog();
                break;
            case R.id.llStore:
                //商城直播
                showStoreDialog();
                break;
            case R.id.llMore:
                showMoreDialog();

                break;
            case R.id.clLike:
                if (socketUtil != null) {
                    socketUtil.zan();
                    // Every tap calls socketUtil.zan(), but only a tap made while no loop is
                    // running starts a new animation thread, so taps during a burst add likes
                    // without adding threads.
                    if (!isLikeLoop) {
                        isLikeLoop = true;
                        startLike();
                    }
                }

                break;
        }
    }

    /**
     * Starts a background thread that adds one floating like every 100 ms until isLikeLoop is
     * false, and schedules that flag to clear after 1000 ms. A tap at 0 ms therefore adds views
     * near 0, 100, …, 900 ms, about ten in all. Taps inside that second do not reschedule the
     * timer, so the burst is not extended.
     */
    private void startLike() {
        new Thread() {
            @Override
            public void run() {
                while (isLikeLoop) {
                    // flowLikeView is a view, so each addition is handed to the UI thread instead
                    // of being made on this background thread.
                    getActivity().runOnUiThread(new Runnable() {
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

        // tvLikeNum is used only for its postDelayed, which runs the reset on the main thread
        // after one second.
        tvLikeNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLikeLoop = false;
            }
        }, 1000);

    }

    /**
     * Asks the server to close the room. Any successful response, whatever its code, marks the
     * socket closed, calls LiveAnchorEndActivity.launch with liveId and finishes the host
     * activity. On failure the anchor stays in the room and no message is shown.
     */
    private void closeLive() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", liveId);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/close", map, this, BaseBeanII.class, new DataCallBack<BaseBeanII>() {
            @Override
            public void onSuccess(BaseBeanII baseBean) {
                dismissProgressDialog();
                // Set before finish(), which leads on to this fragment's onDestroy and
                // socketUtil.destroy().
                socketUtil.isClose = true;
                LiveAnchorEndActivity.launch(getActivity(), liveId);
                getActivity().finish();
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
            }
        });
    }

    private void showStoreDialog() {
        // Uses the child fragment manager so the store dialog is owned by this fragment.
        LiveStroeDialogFragment.showDialog(getChildFragmentManager(), liveId);
    }

    private void showCommentDialog() {
        DialogUtil.showBgTransparentBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_comment_edit;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                EditText et = conentView.findViewById(R.id.et);
                // The 50 ms delay lets the dialog show before the text is cleared and the keyboard
                // is requested.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et.setText("");
                        InputKeywordUtil.showKeyword(getActivity());


                    }
                }, 50);

                conentView.findViewById(R.id.tvSend).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Sending needs non-empty text; the dialog closes first, and then the
                        // trimmed text goes to socketUtil.send_comment when the socket exists.
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            dialog.dismiss();
                            if (socketUtil != null) {
                                socketUtil.send_comment(et.getText().toString().trim());
                            }
                        }

                    }
                });

            }

            @Override
            public void onDismiss() {
                // Runs whenever the dialog closes, so the keyboard opened in initView is hidden
                // whether the user sent a comment or just dismissed the dialog.
                InputKeywordUtil.hideKeyword(getActivity(), tvChangeGoods);
            }
        });
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Fetches the share data first and opens ShareDialog only for code 200; other codes toast
        // the server's msg, and failures toast the error message.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("room_id", liveId);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/shareLiver", reqMap, this, ShareLiverBean.class, new DataCallBack<ShareLiverBean>() {
            @Override
            public void onSuccess(ShareLiverBean shareLiverBean) {
                dismissProgressDialog();
                if (shareLiverBean.getCode() == 200) {
                    ShareDialog(shareLiverBean);
                } else {
                    showErrorToast(shareLiverBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Shows the share sheet with the QR code image and three actions: a mini-program share to
     * Wechat, an image share to WechatMoments, and saving a picture of clContent to storage. Each
     * action dismisses the dialog when it finishes.
     */
    private void ShareDialog(ShareLiverBean shareLiverBean) {
        DialogUtil.showShowViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_live;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivContent = conentView.findViewById(R.id.ivContent);
                conentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // qrcode_path is passed to ImageUtil exactly as received.
                ImageUtil.setImage(getActivity(), shareLiverBean.getData().getQrcode_path(), ivContent, R.drawable.img_defaultimg);
                ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                ConstraintLayout clRoot = conentView.findViewById(R.id.clContent);
                clRoot.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                LinearLayout llCopyLink = conentView.findViewById(R.id.llCopyLink);
                LinearLayout llPoster = conentView.findViewById(R.id.llPoster);
                LinearLayout llPic = conentView.findViewById(R.id.llPic);
                llCopyLink.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        shareParams.setWxUserName(shareLiverBean.getData().getOriginal_id());
                        // The mini-program path is page plus the room id and the c value as query
                        // parameters; with page p, liveId 12 and c 7 it becomes p?id=12&scene=7.
                        String url = shareLiverBean.getData().getPage() + "?id=" + liveId + "&scene=" + shareLiverBean.getData().getC();
                        Log.e("okhttp", "url = " + url);

                        shareParams.setWxPath(url);//小程序页面路径

                        // Title and text both come from tvLike's current text, and the image is
                        // the anchor's portrait.
                        shareParams.setTitle(tvLike.getText().toString());
                        shareParams.setText(tvLike.getText().toString());
                        shareParams.setImageUrl(UserUtil.getInstanse().getUserPortrait());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                        dialog.dismiss();

                    }
                });
                llPoster.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        //分享图片配置信息
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_IMAGE);//使用海报
                        shareParams.setTitle(tvLike.getText().toString());
                        shareParams.setText("1");
                        // Builds an absolute image URL: Url.baseUrl, a slash, then qrcode_path.
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareLiverBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        moments.share(shareParams);

                        dialog.dismiss();
                    }
                });

                llPic.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // RxPermissions emits true only when both storage permissions are granted;
                        // otherwise a tip toast is shown and the dialog stays open.
                        new RxPermissions(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    showTipToast("未获得存储权限，无法保存图片");
                                    return;
                                }
                                // saveBitmap renders and writes the picture before the success
                                // toast and the dismissal run.
                                saveBitmap(clContent);
                                showSuccessToast("保存成功");
                                dialog.dismiss();
                            }
                        });

                    }
                });


            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Last bitmap written by saveImageToGallery; it is assigned only after the file has been
     * flushed and closed.
     */
    Bitmap bmp;

    /**
     * Renders llRoot to a bitmap, writes it to storage through saveImageToGallery, and returns the
     * same bitmap.
     */
    private Bitmap saveBitmap(View llRoot) {
        Bitmap b = getNormalViewScreenshot(llRoot);
        saveImageToGallery(getActivity(), b);
        return b;
    }
    File file;

    /**
     * Writes bmp under a fixed folder at the external storage root, encoded as JPEG at quality 100
     * and named with the current time in milliseconds. It then asks MediaScannerConnection to
     * index the file so that gallery apps can list it.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".png";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            this.bmp = bmp;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan is issued after the try, with the file path and a list of image MIME types; its
        // callbacks only log.
        MediaScannerConnection.scanFile(getActivity(), new String[]{
                        file.getPath()}, new String[]{"image/jpeg", "image/png", "image/jpg"},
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
    }

    /**
     * Allocates an ARGB_8888 bitmap of the view's current laid-out size and draws the view into
     * it. A view that has not been measured has a width or height of 0, and createBitmap rejects
     * that with IllegalArgumentException.
     */
    public Bitmap getNormalViewScreenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            // Detaches the canvas so that the returned bitmap is no longer its drawing target.
            canvas.setBitmap(null);
        }

        return bitmap;

    }

    /**
     * More menu: llImage only closes it, llQuality closes it and calls switchCamera on the host,
     * and llOrientation flips between landscape and portrait. The cast requires this fragment to
     * be hosted by CreateLiveActivity.
     */
    private void showMoreDialog() {
        DialogUtil.showBgTransparentBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_fram2;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.llImage).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llQuality).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        dialog.dismiss();
                        ((CreateLiveActivity) getActivity()).switchCamera();

                    }
                });
                conentView.findViewById(R.id.llOrientation).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        dialog.dismiss();
                        // The 100 ms delay lets the dialog finish dismissing before the
                        // orientation request. isLandscape starts false, so the first tap requests
                        // landscape and the next requests portrait.
                        tvChangeGoods.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLandscape = !isLandscape;
                                if (isLandscape) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }

                            }
                        }, 100);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Kept after the first build so that later calls show the same dialog again, with its
     * highlighted label preserved.
     */
    Dialog frameQualityDialog;

    /**
     * Each option highlights its own label in the accent colour, resets the other two to white and
     * closes the dialog; choosing an option changes only text colours here.
     */
    private void showFrameQualityDialog() {
        if (frameQualityDialog != null) {
            frameQualityDialog.show();
        } else {
            frameQualityDialog = DialogUtil.showBgTransparentBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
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
                            tv720.setTextColor(Color.parseColor("#FE4A79"));
                            tv1080.setTextColor(Color.parseColor("#ffffffff"));
                            tv480.setTextColor(Color.parseColor("#ffffffff"));
                            dialog.dismiss();
                        }
                    });
                    conentView.findViewById(R.id.ll1080).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            tv1080.setTextColor(Color.parseColor("#FE4A79"));
                            tv720.setTextColor(Color.parseColor("#ffffffff"));
                            tv480.setTextColor(Color.parseColor("#ffffffff"));
                            dialog.dismiss();

                        }
                    });
                    conentView.findViewById(R.id.ll480).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            tv480.setTextColor(Color.parseColor("#FE4A79"));
                            tv720.setTextColor(Color.parseColor("#ffffffff"));
                            tv1080.setTextColor(Color.parseColor("#ffffffff"));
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
     * Receives messages on the main thread and picks a branch by message key. webSocket_say text
     * is parsed as SocketSayBean: type say goes to the chat list and, when status is 3, also sets
     * the viewer count, while type zan shows the like total. live_out only updates the viewer
     * count, and refresh_current_goods reloads the goods with the current id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("webSocket_say")) {
            String json = messageEvent.getText();
            SocketSayBean socketSayBean = new Gson().fromJson(json, SocketSayBean.class);
            if (socketSayBean.getType().equals("say")) {
                if (socketSayBean.getStatus().equals("3")) {
                    tvRoomUserNum.setText(socketSayBean.getCurrent_num() + "人观看");
                }
                if (liveRoomChatUtil != null) {
                    liveRoomChatUtil.webSocket_say(socketSayBean);
                }

            } else if (socketSayBean.getType().equals("zan")) {
                tvLikeNum.setText(socketSayBean.getZan() + "");
                tvLikeNum.setVisibility(View.VISIBLE);
            }

        } else if (messageEvent.getMessage().equals("live_out")) {
            String json = messageEvent.getText();
            SocketSayBean socketSayBean = new Gson().fromJson(json, SocketSayBean.class);
            tvRoomUserNum.setText(socketSayBean.getCurrent_num() + "人观看");
        } else if (messageEvent.getMessage().equals("refresh_current_goods")) {
            getCurrentGoods();
        }
    }

    /**
     * Bound by the ViewBinder along with the other views; startLike adds floating likes to it.
     */
    @Bind(R.id.flowLikeView)
    FlowLikeView flowLikeView;

    /**
     * Re-anchors recyclerViewComment for the current orientation. In portrait its top follows the
     * bottom of llGoods, with 15 dp left and top margins. In landscape its top aligns with the top
     * of llGoods, with a 120 dp left margin and no top margin. Both keep 70 dp right and bottom
     * margins, and after super the host CreateLiveActivity is told the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerViewComment.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("onConfigurationChanged", "ORIENTATION_PORTRAIT");

            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToLeft =ConstraintLayout.LayoutParams.PARENT_ID;
            // -1 is ConstraintLayout's unset value; clearing the landscape topToTop leaves
            // topToBottom as the only top constraint.
            lp.topToTop = -1;
            lp.topToBottom= R.id.llGoods;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMargins(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 70), DisplayUtil.dip2px(getActivity(), 70));

        } else {
            Log.e("onConfigurationChanged", "不是 ORIENTATION_PORTRAIT");
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // Clears the portrait top constraint before aligning the tops with llGoods.
            lp.topToBottom= -1;
            lp.topToTop = R.id.llGoods;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMargins(DisplayUtil.dip2px(getActivity(), 120), 0, DisplayUtil.dip2px(getActivity(), 70), DisplayUtil.dip2px(getActivity(), 70));
        }
        // Passing the edited params back through setLayoutParams triggers a new layout with them.
        recyclerViewComment.setLayoutParams(lp);
        super.onConfigurationChanged(newConfig);

        ((CreateLiveActivity)getActivity()). notifyActivityOrientationChanged(getResources().getConfiguration().orientation);
    }
    /**
     * Orientation last requested from the more menu; it is toggled there and never read back from
     * the actual configuration.
     */
    boolean isLandscape;
}
