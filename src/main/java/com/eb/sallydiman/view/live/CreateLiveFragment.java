/*
 * Drives the screen where a streamer sets up a live room. The user enters a title and picks a
 * cover, or receives both preset through the fragment arguments, can pick shelf goods, and then
 * taps start or share. Both paths fetch the live agreement and show it in a dialog; on agreement,
 * creation is handed to CreateLiveModel, which reports back through setUrl. setUrl stores the room
 * id and stream url and attaches any chosen goods to the room. It then either forwards the room to
 * the host CreateLiveActivity, or fetches share data and shows a dialog for sharing to WeChat or
 * Moments or saving a QR poster. Camera, beauty, frame and resolution controls are forwarded to
 * CreateLiveActivity, so the fragment must be hosted by it.
 */
package com.eb.sallydiman.view.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.ContractBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.WebViewUtils;
import com.eb.sallydiman.view.live.goods.LiveGoodsShelfActivity;
import com.eb.sallydiman.view.personal.bean.ShareLiverBean;
import com.eb.sallydiman.widget.TimeCountDownView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 创建直播
 */
public class CreateLiveFragment extends BaseFragment {

    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.llBeauty)
    LinearLayout llBeauty;
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.ivPlayBack)
    ImageView ivPlayBack;
    @Bind(R.id.llPlayBack)
    LinearLayout llPlayBack;
    @Bind(R.id.etLiveTitle)
    EditText etLiveTitle;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.llStore)
    ConstraintLayout llStore;
    @Bind(R.id.llFrame)
    LinearLayout llFrame;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.llCreatNotice)
    LinearLayout llCreatNotice;
    @Bind(R.id.ivCreateNoticeBack)
    ImageView ivCreateNoticeBack;
    @Bind(R.id.ivCreateNoticeCover)
    RoundImageView ivCreateNoticeCover;
    @Bind(R.id.tvCreateNoticeTitle)
    TextView tvCreateNoticeTitle;
    @Bind(R.id.tvCreateNotice)
    TextView tvCreateNotice;
    @Bind(R.id.llCreateNotice)
    LinearLayout llCreateNotice;
    @Bind(R.id.llTopInfo)
    LinearLayout llTopInfo;
    @Bind(R.id.tvLiveNoticeTime)
    TextView tvLiveNoticeTime;
    @Bind(R.id.timeCountDownView)
    TimeCountDownView timeCountDownView;

    private String live_id;
    /**
     * Cover path; it starts empty and must be non-empty before the agreement is requested for
     * start or share. In preset mode it takes the preset cover path, and the share dialog appends
     * it to Url.baseUrl to build the shared image address.
     */
    String conver = "";
    /**
     * id and url stay null until setUrl runs; once both are set, tapping start skips the agreement
     * and goes straight to the activity.
     */
    String id;
    String url;
    boolean isPlayBack;
    String live_number;
    @Bind(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    /**
     * Stays 0 when there are no arguments and becomes -1 when the arguments lack the key. Only a
     * value above 0 makes the agreement dialog create the room directly with this id and the
     * preset cover.
     */
    int hearId_id;
    String hearId_pic;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_create_live;
    }

    @Override
    protected void initData() {
        // Hidden until the goods shelf returns at least one selected id.
        tvGoodsNum.setVisibility(View.INVISIBLE);
        Bundle bundle = getArguments();
        // Any argument bundle switches the screen to preset mode: title and cover come from the
        // arguments and are locked against editing, and the notice-creation entry is hidden.
        if (bundle != null) {
            String hearId_title = getArguments().getString("hearId_title");
            hearId_pic = getArguments().getString("hearId_pic");
            hearId_id = getArguments().getInt("hearId_id", -1);

            etLiveTitle.setText(hearId_title);
            etLiveTitle.setEnabled(false);
            ImageUtil.setImage(getActivity(), hearId_pic, ivCover, R.drawable.img_defaultimg);
            ivCover.setEnabled(false);
            llCreatNotice.setVisibility(View.INVISIBLE);
            conver = hearId_pic;

        }
    }

    @OnClick(R.id.ivCover)
    public void onViewClicked() {
        CreateLiveModel.showChooseDialog(this);
    }

    /**
     * Comma-separated goods ids returned by the shelf screen. The value is handed back to the
     * shelf when it is reopened, and in setUrl it decides whether goods must be attached to the
     * new room.
     */
    String ids;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first for every request code, so results of screens started from
        // CreateLiveModel are handled there.
        CreateLiveModel.onActivityResult(requestCode, resultCode, data, this);
        // 88 is the request code used when launching the goods shelf from the llStore case below.
        if (requestCode == 88 && data != null) {
            ids = data.getStringExtra("ids");
            // An empty or missing result still overwrites ids but leaves the badge as it was.
            if (!TextUtils.isEmpty(ids)) {
                // For "3,7,9" the split gives 3 entries and the badge shows 3. A string of only
                // commas such as ",," splits into an empty array, since trailing empty strings are
                // dropped, and the badge is hidden.
                String[] split = ids.split(",");
                if (split.length == 0) {
                    tvGoodsNum.setVisibility(View.INVISIBLE);
                } else {
                    tvGoodsNum.setText(split.length + "");
                    tvGoodsNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.ivClose, R.id.llBeauty, R.id.llCamera, R.id.llFrame, R.id.llShare, R.id.llStore, R.id.tvStart, R.id.llCreatNotice, R.id.tvCreateNotice, R.id.ivCreateNoticeBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBeauty:
                CreateLiveModel.click_llBeauty(this);
                break;
            case R.id.ivClose:
                getActivity().finish();
                break;
            case R.id.llShare:
                // The title is checked before the cover, so when both are missing only the title
                // tip shows.
                if (TextUtils.isEmpty(etLiveTitle.getText().toString())) {
                    showTipToast("请输入直播标题");
                } else {
                    if (TextUtils.isEmpty(conver)) {
                        showTipToast("请选择直播封面");
                    } else {
                        // Sharing uses the same agreement and creation path as starting. isShare
                        // is true here, so setUrl ends in the share dialog instead of the live
                        // screen.
                        getContract(true);
                    }
                }
                break;
            // The cast requires the host activity to be CreateLiveActivity; any other host throws
            // ClassCastException here.
            case R.id.llCamera:
                ((CreateLiveActivity) getActivity()).switchCamera();
                break;

            case R.id.tvCreateNotice:
                CreateLiveModel.click_tvCreateNotice(this);
                break;
            case R.id.ivCreateNoticeBack:
                getActivity().finish();
                break;
            case R.id.tvStart:
                // A room already created in this fragment is reused. The stored id, url, playback
                // flag and number go straight to the activity without another agreement or
                // creation request.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
                    ((CreateLiveActivity) getActivity()).setUrl(id, url, isPlayBack, live_number);
                } else {
                    if (TextUtils.isEmpty(etLiveTitle.getText().toString())) {
                        showTipToast("请输入直播标题");
                    } else {
                        if (TextUtils.isEmpty(conver)) {
                            showTipToast("请选择直播封面");
                        } else {
                            getContract(false);
                        }
                    }
                }
                break;
            case R.id.llStore:
                LiveGoodsShelfActivity.launchForResult(getActivity(), 88, ids);
                break;
            case R.id.llFrame:
                CreateLiveModel.click_llFrame(this);
                break;

            case R.id.llCreatNotice:
                //非竖屏的时候切换成竖屏
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    // Orientation is forced to portrait before the notice form opens, so that form
                    // always starts in portrait.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                CreateLiveModel.click_llCreatNotice(this);
                break;
        }
    }

    /**
     * Requests the agreement text with id 9 and shows progress until the reply arrives. Code 200
     * opens the agreement dialog carrying isShare. Code 405 asks the current activity, which must
     * be a BaseTokenInvalidActivity, to show the expired-login dialog. Any other code, or a
     * network failure, only shows a toast.
     */
    private void getContract(final boolean isShare) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", 9);  //直播协议
        RequestModel.getInstance().postFormRequestDataII("/api/index/getContract", map, this, ContractBean.class, new DataCallBack<ContractBean>() {
            @Override
            public void onSuccess(final ContractBean contractBean) {
                // Dismissed first in both callbacks, so the progress dialog never outlives the
                // request.
                dismissProgressDialog();
                if (contractBean.getCode() == 200) {
                    showContractDialog(contractBean.getData().getContent(), isShare);
                } else if (contractBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(contractBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 直播协议弹窗
     *
     * @param content
     */
    private void showContractDialog(final String content, final boolean isShare) {
        DialogUtil.showShowViewDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_contract;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                WebView webView = conentView.findViewById(R.id.webView);
                // Renders the agreement content as HTML in the dialog's WebView.
                WebViewUtils.getHtmlStr(content, webView);
                //同意
                conentView.findViewById(R.id.btn_agree).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog is closed before creation starts, in both branches below.
                        dialog.dismiss();
                        //传入了hearId_id时直接用它创建
                        if (hearId_id > 0) {
                            // Preset mode creates the room directly with the preset cover and id;
                            // otherwise creation goes through CreateLiveModel.click_tvStart.
                            CreateLiveModel.createLive(hearId_pic, CreateLiveFragment.this, isShare, hearId_id);
                        } else {
                            CreateLiveModel.click_tvStart(CreateLiveFragment.this, isShare);
                        }
                    }
                });
                //不同意
                conentView.findViewById(R.id.btn_not_agree).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Declining only closes the dialog; no room is created and the fragment's
                        // fields stay unchanged.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    @OnClick(R.id.llPlayBack)
    public void llPlayBack() {
        CreateLiveModel.click_llPlayBack(this);
    }

    /**
     * Forwards to the host activity, so code holding only the fragment can change the screen
     * orientation.
     */
    public void setRequestedOrientation(int screenOrientationLandscape) {
        getActivity().setRequestedOrientation(screenOrientationLandscape);
    }

    /**
     * 需要将创建房间成功之后得到的数据传递给直播界面
     *
     * @param live_id
     * @param url
     */
    public void setUrl(final String live_id, final String url, final boolean isPlayBack, final String live_number, final boolean isShare) {
        // The room is stored before any goods request, so even if attaching goods fails, a later
        // tap on start reuses this room instead of creating another.
        this.id = live_id;
        this.url = url;
        this.isPlayBack = isPlayBack;
        this.live_number = live_number;

        // With goods selected, they are first attached to the room along with the user token.
        // Example: ids "3,7" is sent as the goods value for this room id. The share or start step
        // runs only after code 200; any other code stops there, leaving the room created but not
        // started.
        if (!TextUtils.isEmpty(ids)) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserUtil.getInstanse().getToken());
            map.put("room_id", id);
            map.put("goods", ids);
            showProgressDialog();
            RequestModel.getInstance().postFormRequestDataII("api/v2/room/addGoods",
                    map, getActivity(), BaseBean.class, new DataCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            dismissProgressDialog();
                            if (baseBean.getCode() == 200) {
                                if (isShare) {
                                    getShareLiver(live_id);
                                } else {
                                    ((CreateLiveActivity) getActivity()).setUrl(live_id, url, isPlayBack, live_number);
                                }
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
            // Without selected goods, the share or start step runs at once.
            if (isShare) {
                getShareLiver(live_id);
            } else {
                ((CreateLiveActivity) getActivity()).setUrl(live_id, url, isPlayBack, live_number);
            }
        }
    }

    /**
     * Fetches the share data for the room: code 200 opens the share dialog and 405 opens the
     * expired-login dialog. Unlike the other requests here, a failure shows the message carried by
     * ErrorInfo.
     */
    private void getShareLiver(final String live_id) {
        showProgressDialog();
        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("room_id", live_id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/shareLiver", reqMap, this, ShareLiverBean.class, new DataCallBack<ShareLiverBean>() {
            @Override
            public void onSuccess(ShareLiverBean shareLiverBean) {
                dismissProgressDialog();
                if (shareLiverBean.getCode() == 200) {
                    showShareDialog(shareLiverBean);
                } else if (shareLiverBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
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
     * 分享二维码弹窗
     */
    private void showShareDialog(final ShareLiverBean shareLiverBean) {
        DialogUtil.showShowViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_live;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RoundImageView ivContent = conentView.findViewById(R.id.ivContent);
                ImageUtil.setImage(getActivity(), shareLiverBean.getData().getQrcode_path(), ivContent, R.drawable.img_defaultimg);
                // clContent is the area snapshotted when the poster is saved, and tapping it
                // closes the dialog.
                final ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                final ConstraintLayout clRoot = conentView.findViewById(R.id.clContent);
                clRoot.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                final LinearLayout llCopyLink = conentView.findViewById(R.id.llCopyLink);
                final LinearLayout llPoster = conentView.findViewById(R.id.llPoster);
                final LinearLayout llPic = conentView.findViewById(R.id.llPic);
                llCopyLink.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //微信
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        // Shares a mini program card to a WeChat chat, using the live title as
                        // both title and text and the cover as the image.
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        //小程序
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        //原始id
                        shareParams.setWxUserName(shareLiverBean.getData().getOriginal_id());
                        // Uses the stored id, which setUrl set to this room before the share data
                        // was fetched. For page "pages/live/index", id "15" and c "ab", the path
                        // is "pages/live/index?id=15&scene=ab".
                        String url = shareLiverBean.getData().getPage() +"?id="  + id +"&scene="+ shareLiverBean.getData().getC();
                        Log.e("okhttp","url = "+ url);
                        shareParams.setWxPath(url);
                        //微信title
                        shareParams.setTitle(etLiveTitle.getText().toString());
                        //微信描述
                        shareParams.setText(etLiveTitle.getText().toString());
                        //封面图片路径
                        shareParams.setImageUrl(Url.baseUrl + "/" + conver);
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                        dialog.dismiss();
                    }
                });
                llPoster.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //朋友圈
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        // Shares the QR image as a picture to WeChat Moments; the image address is
                        // Url.baseUrl, then "/", then the QR path.
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        //图片分享
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setTitle(etLiveTitle.getText().toString());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareLiverBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        moments.share(shareParams);
                        dialog.dismiss();
                    }
                });
                llPic.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Both storage permissions must be granted; if either is refused, the tip
                        // shows and the dialog stays open.
                        final RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    showTipToast("未获得存储权限，无法保存图片");
                                    return;
                                }
                                // The snapshot is taken while the dialog is still showing, so
                                // clContent is laid out and has a size to draw.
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
     * 保存图片到本地
     *
     * @param llRoot
     */
    private Bitmap saveBitmap(View llRoot) {
        // Snapshots the view, then writes the image to shared storage; the bitmap is returned as
        // well.
        Bitmap b = getNormalViewScreenshot(llRoot);
        saveImageToGallery(getActivity(), b);
        return b;
    }

    /**
     * The bitmap matches the view's current size, so the view must already be laid out, because
     * Bitmap.createBitmap rejects a zero width or height. ARGB_8888 uses 4 bytes per pixel, so a
     * 720 by 1280 view needs about 3.7 MB.
     */
    public Bitmap getNormalViewScreenshot(View view) {
        int height = view.getHeight();
        int width = view.getWidth();
        Config config = Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        if (bitmap != null) {
            Canvas screenshotCanvas = new Canvas(bitmap);
            // draw paints the view and its children onto the bitmap off screen; setBitmap(null)
            // then detaches the canvas from the bitmap.
            view.draw(screenshotCanvas);
            screenshotCanvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * Last saved file and bitmap, set by saveImageToGallery.
     */
    File file;
    Bitmap bmp;

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names each file, so saves made at different
        // milliseconds get different names.
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 asks for the least lossy encoding. flush, close and the bmp field update
            // run only if nothing before them throws.
            bmp.compress(CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            this.bmp = bmp;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()},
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

    }

    /**
     * Forwards to the host activity, as do the resolution setters below, and each cast requires a
     * CreateLiveActivity host.
     */
    public void setChangeImage() {
        ((CreateLiveActivity) getActivity()).setChangeImage();
    }

    public void set480p() {
        ((CreateLiveActivity) getActivity()).set480p();
    }

    public void set1080p() {
        ((CreateLiveActivity) getActivity()).set1080p();
    }

    public void set720p() {
        ((CreateLiveActivity) getActivity()).set720p();
    }
}
