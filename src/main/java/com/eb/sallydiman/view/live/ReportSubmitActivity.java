/*
 * Screen that files a report against a room: it collects evidence pictures from the gallery or
 * camera plus an optional reason, uploads the pictures, then posts the report. Control runs from
 * launch to initData, which reads the type and room_id extras and builds a three-column grid.
 * ViewOnClick then either asks for permissions and opens the picker dialog, or starts the upload.
 * Picker results come back through onActivityResult into listPicture, the list shared by the grid,
 * the preview and uploadFile. uploadFile hands the returned URLs to submit, which posts the form
 * and, on success, opens ReportSuccessActivity and finishes.
 */
package com.eb.sallydiman.view.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.DataListCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSubmitActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 图片的适配器
     */
    CommonAdapter<LocalMedia> adapterPicture;
    /**
     * 图片的集合
     */
    List<LocalMedia> listPicture;

    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * 类型
     */
    private int type;

    /**
     * The room being reported, read from the launch extra; it is 0 when the extra is missing.
     */
    private int room_id;


    /**
     * The keys "type" and "room_id" must match the ones initData reads back.
     */
    public static void launch(Context context, int type, int room_id) {
        context.startActivity(new Intent(context, ReportSubmitActivity.class)
                .putExtra("type", type)
                .putExtra("room_id", room_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submit);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播举报";
    }

    @Override
    protected void initData() {
        // Both extras default to 0, so a launch without them still reaches submit with type 0 and
        // room_id 0.
        type = getIntent().getIntExtra("type", 0);
        room_id = getIntent().getIntExtra("room_id", 0);
        initRecyclerView();
        hideLoadingLayout();
    }

    private void initRecyclerView() {

        recyclerView.setNestedScrollingEnabled(false);
        // Three columns, which matches the three pictures after which the add button is hidden.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listPicture = new ArrayList<>();
        adapterPicture = new CommonAdapter<LocalMedia>(getApplicationContext(),
                R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia localMedia, int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                String path;
                // The displayed file is picked by precedence: the compressed path, then the
                // cropped path, then the original. uploadFile uses the same order, so the picture
                // shown is the one sent.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    path = localMedia.getCutPath();
                } else {
                    path = localMedia.getPath();
                }
                // Add-button visibility is reset every time a row binds, so each redraw of the
                // grid refreshes it; with three pictures held it is hidden.
                if (listPicture.size() == 3) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the one captured when this row was bound, so the full
                        // notifyDataSetChanged that follows rebinds every row and gives each
                        // delete button its new position. For example, after removing index 0 of
                        // three pictures, the old index 1 rebinds as 0.
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();
                    }
                });

                // The bitmap is loaded into a SimpleTarget that sets it on the RoundImageView by
                // hand; the placeholder shows until the load finishes.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(path)
                        .placeholder(R.drawable.img_defaultimg)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                iv.setImageBitmap(resource);
                            }
                        });
            }
        };
        recyclerView.setAdapter(adapterPicture);
        adapterPicture.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The preview is skipped whenever ClickUtil.isDoubleClick returns true.
                if (!ClickUtil.isDoubleClick()) {
                    // 预览图片
                    PictureSelector.create(ReportSubmitActivity.this)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
                            .openExternalPreview(position, listPicture);
                }
            }
        });

    }

    @OnClick({R.id.iv_add, R.id.tv_submit})
    public void ViewOnClick(View view) {
        // The same ClickUtil guard covers both buttons before the switch.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_add:
                // RxPermissions emits a single boolean that is true only when all three
                // permissions are granted. The picker dialog opens only in that case; a denial
                // does nothing further.
                new RxPermissions(ReportSubmitActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe((Boolean aBoolean) -> {
                            if (aBoolean) {
                                showPictureDialog();
                            }
                        });
                break;

            case R.id.tv_submit:
                // Pictures are required and the reason is optional, so an empty list stops here
                // with a tip.
                if (listPicture.size() == 0) {
                    showTipToast("上传凭证图片");
                } else {
                    uploadFile();
                }
                break;
            default:
                break;
        }


    }

    /**
     * Builds one File per picture using the same precedence as the grid. On API 29 and above, the
     * original path is parsed as a Uri and converted with FileUtil.uriToFile; on older versions it
     * is used as a plain file path.
     */
    private void uploadFile() {
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < listPicture.size(); i++) {
            LocalMedia media = listPicture.get(i);
            if (!TextUtils.isEmpty(media.getCompressPath())) {
                listFile.add(new File(media.getCompressPath()));
            } else if (!TextUtils.isEmpty(media.getCutPath())) {
                listFile.add(new File(media.getCutPath()));
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    listFile.add(FileUtil.uriToFile(Uri.parse(media.getPath()), getApplicationContext()));
                } else {
                    listFile.add(new File(media.getPath()));
                }
            }
        }

        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        RequestModel.getInstance().uploadImgListRequest("/api/index/upload", listFile,
                this, String.class, new DataListCallBack<String>() {

                    @Override
                    public void onSuccess(List<String> t) {
                        dismissProgressDialog();
                        // submit reads etContent and shows dialogs, so it is posted through
                        // runOnUiThread to run on the main thread whichever thread delivers this
                        // callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submit(t);
                            }
                        });

                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * Joins the uploaded URLs with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c".
     * A null or empty list gives "", which is still sent as pic.
     */
    private void submit(List<String> t) {
        final StringBuilder stringBuffer = new StringBuilder();
        if (t != null) {
            for (int i = 0; i < t.size(); i++) {
                stringBuffer.append(t.get(i));
                if (i != t.size() - 1) {
                    stringBuffer.append(",");
                }
            }
        }

        showProgressDialog();


        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("pic", stringBuffer.toString());
        reqMap.put("room_id", room_id);
        // The emptiness test runs on the untrimmed text, so a reason of only spaces passes the
        // test and is sent as "" after trim.
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            reqMap.put("reason", etContent.getText().toString().trim());
        }
        // The user's token goes into the form along with the report fields.
        reqMap.put("token", UserUtil.getInstanse().getToken());

        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/nouns", reqMap,
                this, BaseBean.class, new DataCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        showSuccessToast(baseBean.getMsg());
                        // The screen finishes right after opening the success screen, so Back from
                        // there does not return to the filled form.
                        ReportSuccessActivity.launch(ReportSubmitActivity.this);
                        finish();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }

    private void showPictureDialog() {
        // Bottom sheet with three options, gallery, camera and cancel; each dismisses the dialog
        // before acting.
        DialogUtil.showBottomToTopDialog(ReportSubmitActivity.this, true, new DialogUtil.InitDialogView() {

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
                        // The selection limit is 3 minus the pictures already held; for example,
                        // one held allows up to two more. onActivityResult appends the chosen
                        // pictures.
                        SelectorImageUtil.openGalleryNoCrop(ReportSubmitActivity.this, 3 - listPicture.size(), 1, PictureConfig.MULTIPLE, 1024, 1024, false, null);

                    }
                });

                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCameraNoCropII(ReportSubmitActivity.this, false);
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

    /**
     * Requests PictureConfig.CHOOSE_REQUEST (gallery) and REQUEST_CAMERA (camera) append to the
     * list; any other code or a result other than RESULT_OK leaves it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are logged before any filtering, including cancelled results.
        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The new picks are appended rather than replacing the list, so earlier
                    // pictures stay. For example, one held plus two picked gives three, and the
                    // add button is hidden below.
                    listPicture.addAll(selectList);
                    adapterPicture.notifyDataSetChanged();
                    // Visibility is set here as well as in convert, because notifyDataSetChanged
                    // only schedules the rebind.
                    if (listPicture.size() == 3) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }

                    break;

                case PictureConfig.REQUEST_CAMERA:
                    // 拍照结果回调
                    LocalMedia localMedia = FileUtil.obtainMultipleResult(data);
                    // A camera result adds exactly one picture, in contrast to the list returned
                    // by the gallery branch.
                    listPicture.add(localMedia);
                    adapterPicture.notifyDataSetChanged();
                    if (listPicture.size() == 3) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
