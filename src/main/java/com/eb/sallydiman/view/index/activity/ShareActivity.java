/*
 * Shows the point and coupon totals for the user whose token is stored, links to other screens,
 * and builds a shareable poster. initData posts the token to the share endpoint once to fill the
 * two counts. Tapping share opens a dialog whose views are kept in fields, then posts to the same
 * endpoint again to get the poster background and the invite code. Glide loads the background into
 * the poster container, a QR code of the invite link is drawn into it, and the save and WeChat
 * buttons turn that container into a bitmap. The image callbacks or the request failure close the
 * progress dialog that opens with the share dialog.
 */
package com.eb.sallydiman.view.index.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.QRCode;
import com.eb.sallydiman.util.ShareUtil;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.bean.ShareBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class ShareActivity extends BaseActivity {

    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_jump_mime)
    TextView tvJumpMime;
    @Bind(R.id.tv_jump_mall)
    TextView tvJumpMall;
    @Bind(R.id.tv_jump_exchange)
    TextView tvJumpExchange;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_points_num)
    TextView tvPointsNum;
    @Bind(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @Bind(R.id.ll_cent)
    LinearLayout llCent;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.ll_cclent)
    LinearLayout llCclent;
    @Bind(R.id.sv_left)
    SignView svLeft;
    private RequestModel requestModel;
    /**
     * The dialog and the views below are set in initView of showShareDialog and read later by the
     * request callbacks and the button listeners, so they are null until the share dialog has been
     * shown.
     */
    private Dialog shareDialog;
    private FrameLayout shareView;
    private  ImageView ivShareCode;
    private  TextView tvSave;
    private  TextView tvWeh;
    private  TextView tvWhFriends;

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    /**
     * Hides the base class title bar; svLeft closes the screen instead, through onViewClicked.
     */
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
        // The content shows right away and the counts fill in when the response arrives. If the
        // request fails, onFail does nothing and the counts keep whatever the layout shows.
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/v2/index/share",
                RequestParamUtils.token( UserUtil.getInstanse().getToken()), this, ShareBean.class, new DataCallBack<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {

                        int total_coupon = shareBean.getTotal_coupon();
                        int total_point = shareBean.getTotal_point();
                        tvPointsNum.setText(total_point+"");
                        // The count is followed by one unit character, and only that last
                        // character is recoloured. For 12 coupons the text has length 3, so the
                        // range runs from index 2 to 3.
                        String text =   total_coupon+"张";
                        XUtil.setPartTextColor(tvCouponNum,  text  ,getResources().getColor(R.color.color_fe),    text.length()-1,    text.length(), 25);

                    }

                    @Override
                    public void onFail(ErrorInfo error) {

                    }
                });

    }

    /**
     * One handler serves all five clickable views, chosen by id; any other id falls through with
     * no action.
     */
    @OnClick({R.id.sv_left,  R.id.tv_jump_exchange, R.id.tv_jump_mall, R.id.tv_jump_mime, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sv_left:
                finish();
                break;
            case R.id.tv_jump_exchange:
                FreeActivity.launch(ShareActivity.this);
                break;
            case R.id.tv_jump_mall:
                MallActivity.launch(ShareActivity.this);
                break;
            case R.id.tv_jump_mime:
                // Posts an empty string under the "mine" tag on the EventBus so subscribers
                // registered for that tag can react, then closes this screen.
                EventBus.getDefault().post("","mine");
                finish();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }
    private void showShareDialog() {

        // The progress dialog stays up until the poster background loads or fails to load, or
        // until the share request fails.
        showProgressDialog( );
        // initView receives the inflated share layout. It stores the views in fields before
        // calling requestShareData, because the response callbacks and shareViewBtn use them.
        shareDialog = DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.share;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                ImageView ivClose = conentView.findViewById(R.id.iv_close);
                ivShareCode = conentView.findViewById(R.id.iv_share_code);
                tvSave = conentView.findViewById(R.id.tv_save);
                tvWeh = conentView.findViewById(R.id.tv_wechat);
                tvWhFriends = conentView.findViewById(R.id.tv_wechat_friends);
                shareView = conentView.findViewById(R.id.rl_share_view);

                // Each opening of the dialog repeats the network request, so the poster uses the
                // latest server data.
                requestShareData();




                    ivClose.setOnClickListener(new OnMultiClickListener()
                    {
                        @Override
                        public void onMultiClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
            }

            @Override
            public void onDismiss() {

            }
        });


    }

    private void requestShareData() {
        requestModel.postFormRequestData("/api/v2/index/share",
                RequestParamUtils.token( UserUtil.getInstanse().getToken()), this, ShareBean.class, new DataCallBack<ShareBean>() {
                    @Override
                    public void onSuccess(final ShareBean shareBean) {


                        // A background path without an "http" prefix is treated as relative to the
                        // server: "upload/bg.png" becomes Url.baseUrl followed by
                        // "/upload/bg.png".
                        String bg = shareBean.getPic();
                        if(!bg.startsWith("http")){
                            bg =  Url.baseUrl  +"/"+bg;
                        }
                        // Loading with the application context keeps the load from being tied to
                        // this activity's lifecycle. The CustomTarget receives the drawable
                        // instead of an ImageView.
                        Glide.with(getApplicationContext()).load(bg).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) { }

                            // If the background fails to load, the poster still gets its QR code,
                            // only without the image.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable)
                            {
                                dismissProgressDialog();
                                String url = shareBean.getInvite_code();
                                // A non-empty invite code that lacks "http" is wrapped in the h5
                                // page link, so code "AB12" becomes Url.baseUrl +
                                // "/h5/index.html?invite_code=AB12". An empty code or a full link
                                // is encoded unchanged.
                                if( !TextUtils.isEmpty(url) && !url.contains("http")){
                                    url =Url.baseUrl +"/h5/index.html?invite_code="+url;
                                }
                                ivShareCode.setImageBitmap( QRCode.createQRCode(  url, 500));
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
                            {
                                dismissProgressDialog();
                                // Setting the drawable as the container's background is what makes
                                // it part of the snapshot taken by viewTwoBitmap.
                                shareView.setBackground(resource);
                                String url = shareBean.getInvite_code();
                                if( !TextUtils.isEmpty(url) && !url.contains("http")){
                                    url =Url.baseUrl +"/h5/index.html?invite_code="+url;
                                }
                                ivShareCode.setImageBitmap( QRCode.createQRCode(  url, 500));
                            }
                        });

                        // The buttons are wired as soon as the response arrives, without waiting
                        // for the image load to finish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareViewBtn(shareBean );
                            }
                        });

                    }

                    // Closes the progress dialog because neither image callback will run; the
                    // share dialog itself stays open.
                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }
    /**
     * Gives the three dialog buttons their actions. Each one turns the current state of shareView
     * into a bitmap through viewTwoBitmap, and the two WeChat buttons pass the server title along
     * with it.
     */
    private void shareViewBtn(final ShareBean shareBean ){


        tvSave.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                // Save and the WeChat chat button dismiss the dialog first and then take the
                // snapshot; the Moments button below takes the snapshot first and dismisses
                // afterwards.
                shareDialog.dismiss();
                saveImageToGallery(viewTwoBitmap(shareView));

            }
        });
        tvWeh.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                shareDialog.dismiss();
                Bitmap bitmap = viewTwoBitmap(shareView);
                // Each share result is reported with a toast: one for completion, one for an error
                // (its message is not shown), and one for cancel.
                ShareUtil.shareBitmapWeChat(bitmap, Wechat.NAME,shareBean.getTitle(), new ShareUtil.onShareCallBack() {
                    @Override
                    public void onComplete() {
                        showSuccessToast("分享成功");
                    }

                    @Override
                    public void onError(String msg) {
                        showSuccessToast("分享失败");
                    }

                    @Override
                    public void onCancel() {
                        showSuccessToast("分享取消");
                    }
                });

            }
        });
        tvWhFriends.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                // Wechat.NAME targets a friend chat and WechatMoments.NAME the moments feed; the
                // rest of the call is the same.
                Bitmap bitmap = viewTwoBitmap(shareView);
                ShareUtil.shareBitmapWeChat(bitmap, WechatMoments.NAME,shareBean.getTitle(), new ShareUtil.onShareCallBack() {
                    @Override
                    public void onComplete() {
                        showSuccessToast("分享成功");
                    }

                    @Override
                    public void onError(String msg) {
                        showSuccessToast("分享失败");
                    }

                    @Override
                    public void onCancel() {
                        showSuccessToast("分享取消");
                    }
                });
                shareDialog.dismiss();
            }
        });
    }


    /**
     * Renders a view into a new bitmap of the view's current width and height; a null view gives
     * null.
     */
    @SuppressLint("ResourceAsColor")
    public static Bitmap viewTwoBitmap(View view) {
        if (view == null) {
            return null;
        }

        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
        // Bitmap.createBitmap throws when either size is zero, as it is before layout.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // The background is drawn first, or a fixed colour when there is none, so the bitmap has
        // an opaque base. view.draw then paints the view's own background, content and children on
        // top.
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }else{
            canvas.drawColor(view.getResources().getColor(R.color.color_f5));
        }

        view.draw(canvas);
        return screenshot;


    }
    /**
     * Writes the bitmap as a full-quality JPEG in a folder under the external storage root.
     * Returns 2 once the file is written and -1 when opening or writing the file throws.
     */
    public int saveImageToGallery(Bitmap bmp) {

        String fileName;
        File file;

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "SallyDiMan";
        File appDir = new File(root, dirName);


        // If the folder cannot be created, the FileOutputStream constructor below throws
        // FileNotFoundException and the method returns -1.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // 格式化日期
        long timeStamp = System.currentTimeMillis();
        // Hyphens stand in for colons in the time part, keeping the name valid on file systems
        // that reject colons. Two saves in the same second produce the same name, and the second
        // overwrites the first.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String sd = sdf.format(new Date(timeStamp));

        // 图片名
        fileName =  sd + ".jpg";
        file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The stream is flushed before the media scanner broadcast, so the scanner finds the
            // complete file and the gallery lists it.
            fos.flush();
            // 更新图库
            ShareActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(file.getPath()))));
            showSuccessToast("已保存");
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;

        } finally {
            // fos stays null when the constructor threw, so only an opened stream is closed. A
            // failure to close is printed and does not change the return value.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
