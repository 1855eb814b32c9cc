/*
 * Shows the preview of an upcoming live broadcast, identified by an int id from the launch intent,
 * and lets the user reserve it, share it or close the screen. initData reads the id and ends the
 * activity when it is 0; otherwise loadData posts it to showHerald. On success it fills the cover,
 * the blurred background, the title, the start-time text and the countdown, and keeps the picture
 * path in pic. ViewOnClick sends taps to appointment, to getShareHerald or to finish.
 * getShareHerald fetches share data and opens a bottom dialog offering WeChat mini program,
 * Moments and save-to-device options. Saving asks for storage permissions, downloads the QR image
 * to a timestamped file and hands it to the media scanner.
 */
package com.eb.sallydiman.view.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XCardView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.live.bean.ShowHeraldBean;
import com.eb.sallydiman.view.personal.bean.ShareHeraldBean;
import com.eb.sallydiman.widget.TimeCountDownView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 直播预展
 */
public class LivePrepareActivity extends BaseActivity {

    /**
     * Holds the blurred, full-size copy of the same picture that ivImage shows unblurred.
     */
    @Bind(R.id.iv_imageBig)
    ImageView ivImageBig;

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
    @Bind(R.id.ivImage)
    RoundImageView ivImage;
    @Bind(R.id.cardView)
    XCardView cardView;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.timeCountDownView)
    TimeCountDownView timeCountDownView;
    @Bind(R.id.tv_reservation)
    TextView tvReservation;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    /**
     * The preview id from the intent, where 0 means it is absent. It is sent with the showHerald,
     * appointment and shareHerald requests and is also written into the mini program path.
     */
    int id;
    /**
     * Picture path relative to Url.baseUrl. It is set only when loadData succeeds and is read to
     * build the image URL for the WeChat share.
     */
    private String pic;
    /**
     * Stores the id under the "id" extra, which is the key initData reads back.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, LivePrepareActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_prepare);
        // Runs the matching ViewBinder, so the view fields are usable only after this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing. That value is treated as invalid just below.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            finish();
            return;
        }
        loadData();
    }

    private void loadData() {
        // The progress dialog is dismissed in both the success and failure callbacks.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/live/showHerald", reqMap, this, ShowHeraldBean.class, new DataCallBack<ShowHeraldBean>() {
            @Override
            public void onSuccess(ShowHeraldBean baseBean) {
                dismissProgressDialog();
                // Only code 200 fills the views and hides the loading layout. Any other code shows
                // the server's message and leaves the loading layout in place.
                if (baseBean.getCode() == 200) {
                    ImageUtil.setImage(LivePrepareActivity.this, baseBean.getData().getPic(), ivImage, R.drawable.img_defaultimg);
                    // The same picture path is loaded twice: plain into the round cover and
                    // blurred into the big background.
                    ImageUtil.setBlurImage(LivePrepareActivity.this, baseBean.getData().getPic(), ivImageBig, R.drawable.img_defaultimg);
                    XUtil.setText(tv_name,baseBean.getData().getTitle());

                    XUtil.setText(tvTime,baseBean.getData().getStart_time_txt());
                    // The countdown receives the raw start_time, while tvTime shows the server's
                    // preformatted text.
                    timeCountDownView.setEndTime(baseBean.getData().getStart_time());
                    pic=baseBean.getData().getPic();
                    hideLoadingLayout();
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // A transport failure shows a fixed network-error message instead of the text in
                // errorInfo.
                showErrorToast("网络异常");
            }
        });
    }



    @OnClick({R.id.tv_reservation, R.id.tv_share, R.id.iv_close})
    public void ViewOnClick(View view) {
        // If ClickUtil reports a double click, the tap is ignored entirely, even after the
        // binder's debounce has let it through.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // The cases match the three ids registered in the binder; any other id falls through with
        // no effect.
        switch (view.getId()) {
            case R.id.tv_reservation:
                appointment();
                break;
            case R.id.tv_share:
                getShareHerald();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void getShareHerald() {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        // The user's token accompanies the id, so the share data is requested for the logged-in
        // user.
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/shareHerald", reqMap, this, ShareHeraldBean.class, new DataCallBack<ShareHeraldBean>() {
            @Override
            public void onSuccess(ShareHeraldBean shareHeraldBean) {
                dismissProgressDialog();
                if (shareHeraldBean.getCode() == 200) {
                    showShareHearldDialog(shareHeraldBean);
                } else {
                    showErrorToast(shareHeraldBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // Unlike loadData, this failure path shows the error message carried in errorInfo.
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }


    /**
     * Opens a bottom-to-top dialog whose options draw on the share data: the QR code path, the
     * mini program original id, the page and the c value. Each option dismisses the dialog before
     * it acts.
     */
    private void showShareHearldDialog(ShareHeraldBean shareHeraldBean) {

        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dailog_goods_detail_share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                // The QR code image is shown as the dialog's cover. It is loaded with the
                // application context rather than the activity.
                ImageUtil.setImage(getApplicationContext(),shareHeraldBean.getData().getQrcode_path(), ivCover,R.drawable.img_defaultimg);
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                        // 分享为微信小程序
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        // The mini program is addressed by the server's original id. Its path is
                        // page + "?id=" + id + "&scene=" + c; for example, page "pages/live", id 7
                        // and c "ab" give "pages/live?id=7&scene=ab".
                        shareParams.setWxUserName(shareHeraldBean.getData().getOriginal_id());
                        String url=shareHeraldBean.getData().getPage()+"?id="+id+"&scene="+shareHeraldBean.getData().getC();
                        shareParams.setWxPath(url);
                        // Title and text are both read from the displayed tv_name, so they reflect
                        // whatever loadData last put there.
                        shareParams.setTitle(tv_name.getText().toString());
                        shareParams.setText(tv_name.getText().toString());
                        // The thumbnail is baseUrl + "/" + pic, the picture loaded by loadData,
                        // not the QR code.
                        shareParams.setImageUrl(Url.baseUrl+"/"+pic);
                        shareParams.setUrl("https://www.baidu.com");

                        wechat.share(shareParams);
                    }
                });

                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                        // 以图片形式分享二维码到朋友圈
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        // Moments receives an image share whose image URL is built from the QR
                        // code path.
                        shareParams.setShareType(Platform.SHARE_IMAGE);

                        shareParams.setTitle(tv_name.getText().toString());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl+"/"+shareHeraldBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");

                        moments.share(shareParams);
                    }
                });
                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Storage read and write permissions are requested before downloading, and
                        // downImg runs in the subscriber's callback.
                        RxPermissions rxPermissions = new RxPermissions(LivePrepareActivity.this);
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        downImg(shareHeraldBean.getData().getQrcode_path());
                                    }
                                });


                    }
                });
            }

            // Closing the dialog needs no cleanup.
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The download target is SelectorImageUtil.getPath() + current millis + ".png", so each save
     * gets a new name; for example, millis 123 gives "123.png" under that directory. The source
     * URL is baseUrl + "/" + qrcode_path.
     */
    private void downImg(String qrcode_path) {
        showProgressDialog();
        String url = Url.baseUrl + "/" + qrcode_path;
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);
        // asDownload writes the response body to path and emits the saved file's path as s on
        // success.
        RxHttp.get(url)
                .asDownload(path)
                .subscribe(s -> {
                    dismissProgressDialog();
                    showLooperToast("保存成功");
                    Log.e("downImg", " s = " + s);
                    // Scanning s with image MIME types lets gallery apps see the saved file. The
                    // scanner callbacks only log.
                    MediaScannerConnection.scanFile(
                            this, new String[]{s},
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
                    // A failed download closes the progress dialog and shows the fixed
                    // network-error message.
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                });


    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size holding a blurred copy of bmp, leaving bmp
     * unchanged. The blur uses ScriptIntrinsicBlur at radius 25, the largest radius that intrinsic
     * accepts.
     */
    public Bitmap blur(Bitmap bmp) {
        //创建渲染后目标位图
        Bitmap blurredBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(this);
        //创建一个模糊效果的ScriptIntrinsicBlur对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //由于renderscript没有使用vm来分配内存，所以需要使用Allocation类来创建和分配内存空间。
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bmp);
        // This output allocation wraps the new bitmap, but the blurred pixels only reach that
        // bitmap through the copyTo call below.
        Allocation blurOutPut = Allocation.createFromBitmap(rs, blurredBitmap);
        //设置模糊半径
        blurScript.setRadius(25f);
        //设置渲染的模糊图片
        blurScript.setInput(overlayAlloc);
        //将结果一处到blurred对应的内存中
        blurScript.forEach(blurOutPut);
        //将内存填充到blurBitmap位图中。
        blurOutPut.copyTo(blurredBitmap);
        // The RenderScript context is destroyed only after copyTo, because both allocations belong
        // to it.
        rs.destroy();
        return blurredBitmap;
    }
    /**
     * Posts the id and token to reserve the broadcast. Code 200 shows the server's message as a
     * success toast; any other code shows it as an error.
     */
    private void appointment() {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/live/appointment", reqMap, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // Transport failures here also show the fixed network-error text.
                showErrorToast("网络异常");
            }
        });
    }

}
