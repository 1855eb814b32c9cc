/*
 * Lets the user view or submit real-name verification: a name, an ID number and two ID card
 * photos. initData fetches the current record, and setData fills the form and, for statuses 1 and
 * 2, locks it. Tapping either image asks for storage permission and opens a gallery/camera dialog.
 * The chosen photo comes back in onActivityResult, which stores its path in path0 or path1
 * according to the shared position field. Submitting validates the form, then runs uploadImg0,
 * uploadImg1 and submit in strict sequence, each started from the previous request's success
 * callback.
 */
package com.eb.sallydiman.view.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.AuthenticationBean;
import com.eb.sallydiman.bean.RealNameBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity {
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etIdNum)
    EditText etIdNum;
    @Bind(R.id.iv0)
    ImageView iv0;
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Local paths of the chosen front and back photos; an empty value means no photo has been
     * picked, which blocks submission. setData never fills them, so a rejected record still needs
     * both photos picked again.
     */
    String path0 = "";
    String path1 = "";

    /**
     * Slot the next picked photo goes to: 0 for iv0/path0, any other value for iv1/path1. It is
     * written when permission is granted after a tap and read in onActivityResult.
     */
    int position;

    /**
     * No extras are passed; the screen takes nothing from its Intent and loads its state from the
     * server.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RealNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // Binding must follow setContentView so the views exist; the fields stay null until then.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "实名认证";
    }

    @Override
    protected void initData() {
        getAuthentication();
    }

    /**
     * 我的实名认证信息接口
     */
    private void getAuthentication() {
        Map<String,Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // The raw JSON string is requested so it can be parsed twice: first as SallyBean for code
        // and count, then as AuthenticationBean for the record itself.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/getAuthentication", map, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String json) {

                Gson gson = new Gson();
                SallyBean sally = gson.fromJson(json, SallyBean.class);
                hideLoadingLayout();
                // Only code 200 with a positive count fills the form; otherwise the form stays
                // empty and editable for a first submission.
                if (sally.getCode() == 200) {
                    if (sally.getCount() > 0) {
                        AuthenticationBean authenticationBean = gson.fromJson(json, AuthenticationBean.class);
                        setData(authenticationBean.getData());
                    }

                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                showErrorToast("网络异常");
                // A failed lookup closes the screen instead of leaving an empty form; the loading
                // layout is hidden only on the success path.
                finish();
            }
        });
    }

    /**
     * Statuses 1 and 2 show the stored record with both inputs, both images and the button
     * disabled, differing only in the button label (under review versus passed). Status 3 shows
     * the record without disabling anything, keeps the hint texts visible and relabels the button
     * for resubmission. Any other status changes nothing.
     */
    private void setData(AuthenticationBean.DataBean dataBean) {
        int status = dataBean.getStatus();
        if (status == 1) {
            etName.setText(dataBean.getReal_name());
            etName.setEnabled(false);
            etIdNum.setText(dataBean.getIdcard());
            etIdNum.setEnabled(false);
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_positive(), iv0, R.drawable.img_defaultimg);
            iv0.setEnabled(false);
            tv0.setVisibility(View.INVISIBLE);
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_back(), iv1, R.drawable.img_defaultimg);
            iv1.setEnabled(false);
            tv1.setVisibility(View.INVISIBLE);
            tvSubmit.setText("审核中");
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_radiu37_88main));
            tvSubmit.setEnabled(false);
        } else if (status == 2) {
            etName.setText(dataBean.getReal_name());
            etName.setEnabled(false);
            etIdNum.setText(dataBean.getIdcard());
            etIdNum.setEnabled(false);
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_positive(), iv0, R.drawable.img_defaultimg);
            iv0.setEnabled(false);
            tv0.setVisibility(View.INVISIBLE);
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_back(), iv1, R.drawable.img_defaultimg);
            iv1.setEnabled(false);
            tv1.setVisibility(View.INVISIBLE);
            tvSubmit.setText("已通过");
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_radiu37_88main));
            tvSubmit.setEnabled(false);
        } else if (status == 3) {
            etName.setText(dataBean.getReal_name());
            etIdNum.setText(dataBean.getIdcard());
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_positive(), iv0, R.drawable.img_defaultimg);
            // The hints stay visible because path0 and path1 are still empty; the images shown
            // from the server are not reused on resubmit.
            tv0.setVisibility(View.VISIBLE);
            ImageUtil.setImage(getApplicationContext(), dataBean.getPic_back(), iv1, R.drawable.img_defaultimg);
            tv1.setVisibility(View.VISIBLE);
            tvSubmit.setText("审核失败,重新提交");
        }
    }

    /**
     * Single handler for all three clickable views, registered with debouncing by the generated
     * binder.
     */
    @OnClick({R.id.iv0, R.id.iv1, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv0:
                // request emits one boolean that is true only if both storage permissions are
                // granted; on refusal nothing happens and position keeps its previous value.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((grand) -> {
                    if (grand) {
                        position = 0;
                        showOpenDialog();
                    }
                });
                break;
            case R.id.iv1:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((grand) -> {
                    if (grand) {
                        position = 1;
                        showOpenDialog();
                    }
                });
                break;
            case R.id.tvSubmit:
                // Checks run in the order name, ID number, front photo, back photo; the first
                // empty one shows its toast and stops the submission.
                if (TextUtils.isEmpty(etName.getText().toString())){
                    showErrorToast("请输入姓名");
                    break;
                }
                if (TextUtils.isEmpty(etIdNum.getText().toString())){
                    showErrorToast("请输入身份证号");
                    break;
                }
                if (TextUtils.isEmpty(path0)) {
                    showErrorToast("请上传身份证图片");
                    break;
                }
                if (TextUtils.isEmpty(path1)) {
                    showErrorToast("请上传身份证图片");
                    break;
                }
                // Starts the three-step chain: upload the front photo, upload the back photo, then
                // submit the form.
                uploadImg0();
                break;
        }
    }

    /**
     * 上传图片0
     *
     */
    private void uploadImg0() {
        // The progress dialog stays up across both uploads and the submit; each failure callback
        // and the submit's success callback dismiss it.
        showProgressDialog();
        File file0 = new File(path0);
        RequestModel.getInstance().uploadImgRequest("/api/index/upload", file0, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The upload response string is passed on unparsed and later sent as pic_positive.
                uploadImg1(s);
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 上传图片1
     *
     * @param img0 图片0的上传结果
     */
    private void uploadImg1(String img0) {
        File file1 = new File(path1);
        RequestModel.getInstance().uploadImgRequest("/api/index/upload", file1, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // If this second upload fails, nothing is submitted, and tapping submit again
                // re-uploads both files from the start.
                submit(img0, s);
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 实名认证提交接口
     */
    private void submit(String img0, String img1) {
        // Name and ID number are read here, after the uploads finish, so the current contents of
        // the fields are what gets sent.
        Map<String,Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("real_name", etName.getText().toString());
        map.put("idcard", etIdNum.getText().toString());
        map.put("pic_positive", img0);
        map.put("pic_back", img1);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/authentication", map, this, RealNameBean.class, new DataCallBack<RealNameBean>() {
            @Override
            public void onSuccess(RealNameBean realNameBean) {
                dismissProgressDialog();
                // On code 200 the screen closes; any other code shows the server's message and
                // keeps the form and picked photos for another try.
                if (realNameBean.getCode() == 200) {
                    showSuccessToast("提交成功");
                    finish();
                } else {
                    showErrorToast(realNameBean.getMsg());
                }
                    }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 打开相册  相机
     */
    private void showOpenDialog() {
        // Each option dismisses the dialog before opening the picker, and Cancel only closes it;
        // picked results are handled in onActivityResult.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openGallery(RealNameActivity.this, 1, 1, PictureConfig.MULTIPLE, 1024, 1024, true, null);
                    }
                });
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCamera(RealNameActivity.this, true, 1);
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or a null Intent are ignored, leaving the previously chosen photo in
        // place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used.
                    LocalMedia localMedia = selectList.get(0);
                    String path;
                    // Prefers the compressed file, then the cropped one, then the original; for
                    // example, an empty compress path with a cut path of /a/cut.jpg gives
                    // /a/cut.jpg.
                    if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }
                    }
                    Log.e("xing", "onActivityResult path = " + path);
                    // position 0 fills the front slot; 1, or any other value, fills the back slot,
                    // and each branch hides its own hint text.
                    if (position == 0) {
                        path0 = path;
                        ImageUtil.setLocalImage(getApplicationContext(), path, iv0, R.drawable.img_defaultimg);
                        tv0.setVisibility(View.INVISIBLE);
                    } else {
                        path1 = path;
                        ImageUtil.setLocalImage(getApplicationContext(), path, iv1, R.drawable.img_defaultimg);
                        tv1.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }
}
