/*
 * Shows a group-chat QR image fetched from the server and lets the user save it to device storage.
 * initData requests the image address, and the success callback stores it in img and loads it into
 * iv with rounded corners. The save button requests storage permissions, downloads whatever img
 * holds at that moment into a timestamped PNG, and then hands the file to the media scanner.
 */
package com.eb.sallydiman.view.index.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.GroupChatBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 加入群聊  二维码页面
 */
public class JoinGroupChatActivity extends BaseActivity {


    public static void launch(Context context) {
        context.startActivity(new Intent(context, JoinGroupChatActivity.class));
    }

    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.iv)
    ImageView iv;
    private RequestModel requestModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_chat);
        // Binding must follow setContentView so the views exist; it fills tvSave and iv and
        // attaches the save click handler.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "加入群聊";
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        requestModel = RequestModel.getInstance();
        // An empty map, so the request carries no form parameters.
        Map<String, Object> map = new HashMap<>();
        requestModel.postFormRequestDataII("http://shop.example/api/v2/index/chatGroup", map, this, GroupChatBean.class, new DataCallBack<GroupChatBean>() {

            @Override
            public void onSuccess(GroupChatBean groupChatBean) {
                dismissProgressDialog();
                hideLoadingLayout();
                // Addresses containing "http" are used as they are; any other address is taken as
                // relative and prefixed with Url.baseUrl, so "/upload/a.png" becomes Url.baseUrl +
                // "/upload/a.png".
                img = groupChatBean.getData().getUrl().contains("http") ? groupChatBean.getData().getUrl() : Url.baseUrl + groupChatBean.getData().getUrl();
                ImageUtil.setImageRound(getApplicationContext(), img, iv, R.drawable.img_defaultimg, DisplayUtil.dip2px(getApplicationContext(), 10));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Starts empty and is set only by a successful getData; downImg reads its value at the moment
     * of the click.
     */
    String img = "";

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // The subscriber calls downImg with the current img whatever value aBoolean carries.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                downImg(img);
            }
        });

    }


    private void downImg(String qrcode_path) {
        showProgressDialog();
        String url = qrcode_path;
        // The current time in milliseconds names the file, so each save writes a new PNG under
        // SelectorImageUtil.getPath() instead of overwriting the last one.
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);
        // On success asDownload emits the saved file path as s. Either outcome dismisses the
        // progress dialog opened above.
        RxHttp.get(url).asDownload(path).subscribe(s -> {
            dismissProgressDialog();
            showLooperToast("保存成功");
            Log.e("downImg", " s = " + s);
            // Passes the saved file to the media scanner so it is indexed and appears in
            // galleries; the callbacks only log.
            MediaScannerConnection.scanFile(this, new String[]{s}, new String[]{"image/jpeg", "image/png", "image/jpg"}, new MediaScannerConnection.MediaScannerConnectionClient() {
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
}
