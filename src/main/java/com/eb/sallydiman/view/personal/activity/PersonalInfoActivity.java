/*
 * Profile editing screen that fills its views from the cached user record and sends every change
 * through one shared save routine. A nickname edit posts a form directly. An avatar change opens
 * the gallery picker, and its result arrives in onActivityResult. The picked file is uploaded, and
 * the returned image string is then posted through the same save routine. The cached user is
 * updated and the refresh event sent only after the server answers with code 200, so a failed
 * request leaves the cache and other screens unchanged.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.UrlPath;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile screen: shows the cached avatar, nickname and phone; a tap on the avatar uploads a new
 * one, and the save button stores the edited nickname.
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * These views are looked up in initData, not onCreate, and stay null until it runs. The save
     * callback also reads ivAvatar when an avatar change succeeds.
     */
    ImageView ivAvatar;
    EditText etNickname;
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "个人信息";
    }

    @Override
    protected void initData() {
        ivAvatar = findViewById(R.id.ivAvatar);
        etNickname = findViewById(R.id.etNickname);
        tvPhone = findViewById(R.id.tvPhone);
        // The views start from the cached user values, not from a server fetch, so they show
        // whatever the last successful save or login stored.
        ImageUtil.displayCircleImage(this, UserUtil.getInstanse().getUserPortrait(), ivAvatar);
        etNickname.setText(UserUtil.getInstanse().getNickName());
        tvPhone.setText(UserUtil.getInstanse().getPhone());
        ivAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The picker's result is handled only in onActivityResult, and only when the
                // request code there equals PictureConfig.CHOOSE_REQUEST.
                SelectorImageUtil.openGallery(PersonalInfoActivity.this, 1, 1, PictureConfig.MULTIPLE, 1024, 1024, true, null);
            }
        });
        findViewById(R.id.tvSave).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Trimming makes a nickname of only spaces count as empty: "  Amy " is sent as
                // "Amy", while "   " shows the prompt and sends nothing.
                String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    showTipToast("请输入昵称");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Each save map carries the token plus only the fields being changed, and save
                // uses the keys present to decide which cached values to update.
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("nickname", nickname);
                save(map);
            }
        });
        hideLoadingLayout();
    }

    /**
     * Posts the changed field(s); on success the cached user is updated from the same map.
     */
    private void save(final Map<String, Object> map) {
        // Every path out of the request dismisses this dialog: on success before the code check,
        // and on failure before the toast.
        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII(UrlPath.saveUserInfo, map, this, SallyBean.class, new DataCallBack<SallyBean>() {
            @Override
            public void onSuccess(SallyBean bean) {
                dismissProgressDialog();
                // A response that arrives with a code other than 200 is treated as a failure: its
                // message is shown and nothing cached is changed.
                if (bean.getCode() != 200) {
                    showErrorToast(bean.getMsg());
                    return;
                }
                // Only keys present in the map are written back, so a nickname save leaves the
                // portrait alone and an avatar save leaves the nickname alone. The values come
                // from the request map, not from the response.
                if (map.containsKey("nickname")) {
                    UserUtil.getInstanse().setNickName((String) map.get("nickname"));
                }
                if (map.containsKey("head_img")) {
                    UserUtil.getInstanse().setUserPortrait((String) map.get("head_img"));
                    // The avatar view is redrawn here, after the server accepts the change, not
                    // when the image is picked, so a rejected upload keeps the old picture on
                    // screen.
                    ImageUtil.displayCircleImage(PersonalInfoActivity.this, (String) map.get("head_img"), ivAvatar);
                }
                // The Me tab reloads the profile on this tag.
                EventBus.getDefault().post(true, "refresh");
                showSuccessToast(bean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing intent are all ignored. super runs
        // first, so base-class handling is kept in every case.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST || data == null) {
            return;
        }
        // Only the first selected item is used, even if the result holds more.
        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
        // The upload prefers the compressed file, then the cropped file, then the original path.
        // For example, an empty compress path and a cut path of /a/crop.jpg uploads /a/crop.jpg.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath()
                : !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
        showProgressDialog();
        RequestModel.getInstance().uploadImgRequest(UrlPath.uploadImage, new File(path), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String img) {
                // The upload's dialog is dismissed before save shows its own, so the two requests
                // in the chain each hold the dialog in turn.
                dismissProgressDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("token", UserUtil.getInstanse().getToken());
                // The upload's returned string is sent as head_img unchanged, and after a
                // successful save the same string is cached and displayed.
                map.put("head_img", img);
                save(map);
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }
}
