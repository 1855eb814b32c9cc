/*
 * Shows the goods of one order and collects an after-sale request for it. The order id arrives
 * through launch's intent extra. initData reads it, builds the goods list and image grid adapters,
 * then fetches the order so its goods fill listGoods. Dialogs write the chosen type, cargo status
 * and reason into shared fields, while up to three proof images from the gallery or camera gather
 * in listPicture. The send button checks status and reason, uploads any images first, and hands
 * the returned URLs to submit, which posts the whole request and closes the screen on code 200.
 */
package com.eb.sallydiman.view.personal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.ImageUtil;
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
import com.eb.sallydiman.util.DialogUtils;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.OrderDetailBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请售后
 */
public class ApplyAfterSaleActivity extends BaseActivity {
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    RelativeLayout llType;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @Bind(R.id.et_refund_price)
    EditText etRefundPrice;
    @Bind(R.id.tv_logistics_state)
    TextView tvLogisticsState;
    @Bind(R.id.rl_logistics_state)
    RelativeLayout rlLogisticsState;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.rl_reason)
    RelativeLayout rlReason;
    @Bind(R.id.tv_apply_reason)
    TextView tvApplyReason;
    @Bind(R.id.et_apply_desc)
    EditText etApplyDesc;
    @Bind(R.id.rv_cert)
    RecyclerView rvCert;
    @Bind(R.id.iv_upload)
    ImageView ivUpload;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.rlSend)
    RelativeLayout rlSend;
    /**
     * Order id from the launch intent. It is 0 when the extra is missing, and it is sent with both
     * the order query and the refund request.
     */
    private int id;

    /**
     * Puts the order id under the key "id", which initData reads back with getIntExtra.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, ApplyAfterSaleActivity.class)
                .putExtra("id", id)
        );
    }

    /**
     * Backing list shared with adapter. loadData clears and refills this same instance because the
     * adapter keeps a reference to it.
     */
    List<OrderDetailBean.DataBean.GoodsBean> listGoods = new ArrayList();
    CommonAdapter<OrderDetailBean.DataBean.GoodsBean> adapter;
    CommonAdapter<LocalMedia> adapterPicture;
    /**
     * Selected images. The list is created in setChildData and shared by the image grid, the send
     * check, uploadFile and onActivityResult.
     */
    List<LocalMedia> listPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        // The @Bind fields stay null until this call, so it must follow setContentView.
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "申请售后";
    }

    /**
     * Starts at 2, so a request sent without opening the type dialog goes out as that type.
     */
    int type = 2;//类型 1.退货退款 2.退款

    /**
     * setChildData must run before loadData. loadData's success callback calls
     * adapter.notifyDataSetChanged(), and the send branch reads listPicture, and setChildData
     * creates both.
     */
    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        setChildData();
        hideLoadingLayout();
        loadData();
    }

    /**
     * Posts the order id and the user token as a form. On code 200 it fills the store nickname and
     * avatar, a summary line and the goods list. Any other code only dismisses the progress dialog
     * and leaves the views as they were. A network failure shows a generic error toast.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/order/info", map, this, OrderDetailBean.class, new DataCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                dismissProgressDialog();
                if (orderDetailBean.getCode() == 200) {
                    XUtil.setText(tvNick, orderDetailBean.getData().getStore().getNickname());
                    ImageUtil.setImage(ApplyAfterSaleActivity.this, orderDetailBean.getData().getStore().getHead_img(), ivPortrait, R.drawable.img_defaulthead);
                    // For num 2 and pay_money 59.90 the line reads "共2件商品  合计:￥59.90", with two
                    // spaces before the total.
                    XUtil.setText(tvTotal, "共" + orderDetailBean.getData().getNum() + "件商品" + "  合计:" + "￥" + orderDetailBean.getData().getPay_money());
                    listGoods.clear();
                    listGoods.addAll(orderDetailBean.getData().getGoods());
                    adapter.notifyDataSetChanged();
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
     * Builds both lists: a vertical list of the order's goods and a three-column grid of the
     * chosen images, with nested scrolling turned off on each.
     */
    private void setChildData() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new CommonAdapter<OrderDetailBean.DataBean.GoodsBean>(getApplicationContext(), R.layout.item_live_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.GoodsBean s, int position) {
                // Each goods row shows its cover, title, spec name, the quantity prefixed with "x"
                // and the price prefixed with "￥".
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvSize, s.getSpec_name());
                holder.setText(R.id.tvNum, "x" + s.getNum());
                holder.setText(R.id.tv_price, "￥" + s.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
        rvCert.setNestedScrollingEnabled(false);
        rvCert.setLayoutManager(new GridLayoutManager(this, 3));
        listPicture = new ArrayList<>();
        adapterPicture = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia photoWallBean, int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                // Uses the compressed path first, then the cropped path, then the original.
                // uploadFile follows the same order.
                String path = "";
                if (!TextUtils.isEmpty(photoWallBean.getCompressPath())) {
                    path = photoWallBean.getCompressPath();
                } else if (!TextUtils.isEmpty(photoWallBean.getCutPath())) {
                    path = photoWallBean.getCutPath();
                } else {
                    path = photoWallBean.getPath();
                }
                String finalPath = path;
                // The upload button's visibility is recomputed on every bind: it is hidden at
                // exactly three images and shown otherwise. Because this runs only per bound item,
                // an empty list leaves the button as it was.
                if (listPicture.size() == 3) {
                    ivUpload.setVisibility(View.GONE);
                } else {
                    ivUpload.setVisibility(View.VISIBLE);
                }
                // Removes the item at the position captured when this row was bound, then
                // refreshes the whole grid. The refresh rebinds every row with current positions
                // and repeats the visibility check.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();
                    }
                });
                // Decodes the chosen path to a Bitmap. onResourceReady then sets it on the row's
                // RoundImageView.
                Glide.with(getApplicationContext())
                        .asBitmap() // may try to force as bitmap
                        .load(finalPath)
                        .placeholder(R.drawable.img_defaultimg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                iv.setImageBitmap(resource);
                            }
                        });
            }
        };
        rvCert.setAdapter(adapterPicture);
        // Tapping an image opens a full-screen preview of listPicture starting at that position.
        // Taps that ClickUtil.isDoubleClick() flags are ignored.
        adapterPicture.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    PictureSelector.create(ApplyAfterSaleActivity.this).themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, listPicture);
                }
            }
        });

    }

    /**
     * 0 means no choice has been made yet, and the send branch rejects that value.
     */
    int logistics_state = 0;//发货状态 1.已收到货 2.未收到货

    /**
     * Single handler for the five clickable views, also wired by the generated binder. Any click
     * that ClickUtil.isDoubleClick() flags is skipped entirely.
     */
    @OnClick({R.id.iv_upload, R.id.ll_type, R.id.rl_logistics_state, R.id.rl_reason, R.id.tvSend})
    public void onViewClicked(View view) {
        if (!ClickUtil.isDoubleClick())
            switch (view.getId()) {
                case R.id.iv_upload:
                    // Requests storage and camera access together. RxPermissions emits one
                    // combined result, so the picture dialog opens only when all three are
                    // granted, and a denial does nothing.
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    showPictureDialog();
                                }
                            });

                    break;
                case R.id.ll_type:
                    showAfterSaleType();
                    break;
                case R.id.rl_logistics_state:
                    showCargoStatus();
                    break;
                case R.id.rl_reason:
                    showReason();
                    break;
                // Checks cargo status first, then the reason, and stops at the first missing one
                // with a toast. With no images, submit gets null; otherwise the upload runs first
                // and calls submit itself.
                case R.id.tvSend:
                    if (logistics_state == 0) {
                        showTipToast("请选择货物状态");
                        break;
                    }
                    // This check passes once tvReason holds any text, and showReason is where this
                    // class sets that text.
                    if (TextUtils.isEmpty(tvReason.getText().toString())) {
                        showTipToast("请选择退款原因");
                        break;
                    }
                    if (listPicture.size() == 0) {
                        submit(null);
                    } else {
                        uploadFile();
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Converts each LocalMedia into a File by the same path order the grid uses. On API 29 and
     * above, the original path is parsed as a Uri and converted with FileUtil.uriToFile; below
     * that, it is used directly as a file path. All files go in one upload request, and the
     * returned URL list feeds submit.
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
        showProgressDialog();
        RequestModel.getInstance().uploadImgListRequest("/api/index/upload", listFile, this, String.class, new DataListCallBack<String>() {
            @Override
            public void onSuccess(final List<String> t) {
                dismissProgressDialog();
                // submit reads tvReason and etApplyDesc and shows a dialog, so it is posted to the
                // UI thread instead of running on whatever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit(t);
                    }
                });
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * Joins the URLs with commas and no trailing comma. ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg", a
     * single URL stays as it is, and null or an empty list gives "". The request carries the
     * token, order id, type, logistics_state, the trimmed reason and description, and that image
     * string.
     */
    private void submit(List<String> t) {
        StringBuffer stringBuffer = new StringBuffer();
        if (t != null) {
            for (int i = 0; i < t.size(); i++) {
                stringBuffer.append(t.get(i));
                if (i != t.size() - 1) {
                    stringBuffer.append(",");
                }
            }
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("type", type);
        map.put("logistics_state", logistics_state);
        map.put("reason", tvReason.getText().toString().trim());
        map.put("desc", etApplyDesc.getText().toString().trim());
        map.put("images", stringBuffer.toString());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/refund/refundApply", map, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                // On code 200 it toasts the server message and finishes the activity. Any other
                // code toasts the message and keeps the form open, so the inputs remain for
                // another try.
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    finish();
                } else {
                    showErrorToast(baseBean.getMsg());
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
     * Bottom sheet with gallery, camera and cancel options. Each option dismisses the sheet before
     * acting.
     */
    private void showPictureDialog() {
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
                        // Passes the number of remaining slots out of three: with one image
                        // already chosen the value is 2, and with none it is 3.
                        SelectorImageUtil.openGalleryNoCrop(ApplyAfterSaleActivity.this, 3 - listPicture.size(), 1, PictureConfig.MULTIPLE, 1024, 1024, false, null);
                    }
                });
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // The camera adds one image, which arrives under request code
                        // PictureConfig.REQUEST_CAMERA in onActivityResult. The upload button is
                        // hidden at three images, which keeps the total from going past three.
                        SelectorImageUtil.openImageCameraNoCropII(ApplyAfterSaleActivity.this, false);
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
     * Only RESULT_OK is handled, so a cancelled pick changes nothing. Both cases append to
     * listPicture and then recompute the upload button's visibility here as well, because convert
     * only runs for items that are bound.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the gallery result and can carry several items. REQUEST_CAMERA is
                // the camera result and carries exactly one.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    listPicture.addAll(PictureSelector.obtainMultipleResult(data));
                    adapterPicture.notifyDataSetChanged();
                    if (listPicture.size() == 3) {
                        ivUpload.setVisibility(View.GONE);
                    } else {
                        ivUpload.setVisibility(View.VISIBLE);
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    // The camera result is read through FileUtil.obtainMultipleResult and added as
                    // one item.
                    listPicture.add(FileUtil.obtainMultipleResult(data));
                    adapterPicture.notifyDataSetChanged();
                    if (listPicture.size() == 3) {
                        ivUpload.setVisibility(View.GONE);
                    } else {
                        ivUpload.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Offers four fixed reasons. The picked text goes straight into tvReason, which the send check
     * tests for emptiness and submit sends trimmed as reason. The label colour is also set to
     * #333333.
     */
    private void showReason() {
        List<String> dialogList = new ArrayList<>();
        dialogList.add("不喜欢");
        dialogList.add("包装破损");
        dialogList.add("拍错了");
        dialogList.add("没有理由");
        DialogUtils.showRecyclerViewDialog(dialogList, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String text) {
                tvReason.setText(text);
                tvReason.setTextColor(Color.parseColor("#333333"));
            }
        });
    }

    /**
     * Maps the picked label to logistics_state: 未收到货 gives 2 and 已收到货 gives 1. Text matching
     * neither leaves the state and label unchanged but still recolours the label.
     */
    private void showCargoStatus() {
        List<String> dialogList = new ArrayList<>();
        dialogList.add("未收到货");
        dialogList.add("已收到货");
        DialogUtils.showRecyclerViewDialog(dialogList, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String text) {
                if (text.equals("未收到货")) {
                    tvLogisticsState.setText("未收到货");
                    logistics_state = 2;
                } else if (text.equals("已收到货")) {
                    tvLogisticsState.setText("已收到货");
                    logistics_state = 1;
                }
                tvLogisticsState.setTextColor(Color.parseColor("#333333"));
            }
        });
    }

    /**
     * Same pattern for the request type: 退款 sets 2 and 退货退款 sets 1, and the label shows the chosen
     * text in #333333.
     */
    private void showAfterSaleType() {
        List<String> dialogList = new ArrayList<>();
        dialogList.add("退款");
        dialogList.add("退货退款");
        DialogUtils.showRecyclerViewDialog(dialogList, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String text) {
                if (text.equals("退款")) {
                    tvType.setText("退款");
                    type = 2;
                } else if (text.equals("退货退款")) {
                    tvType.setText("退货退款");
                    type = 1;
                }
                tvType.setTextColor(Color.parseColor("#333333"));
            }
        });
    }
}
