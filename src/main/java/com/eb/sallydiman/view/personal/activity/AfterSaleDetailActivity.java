/*
 * Shows one after-sale request (labelled either as a refund or as a return with refund) and, in a
 * single state, lets the user enter return shipping details and proof photos. launch writes the
 * request id into the Intent. initData reads it back, builds the goods and photo lists, and calls
 * loadData, whose response goes to setData. setData chooses a layout from the after-sale type and
 * status and records status, edit, delivery and listPicture. The click handler, the photo adapter,
 * the courier picker and submit all read these fields later. Submitting runs uploadFile, then
 * submit, which posts the shipping form and closes the screen on success.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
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
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.live.bean.ExPressInfoBean;
import com.eb.sallydiman.view.personal.bean.SaleDetailBean;
import com.eb.sallydiman.view.personal.model.OrderModel;
import com.eb.sallydiman.widget.OptingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaleDetailActivity extends BaseActivity {

    /**
     * The only input is the after-sale id under the extra key "id"; initData reads it with a
     * default of 0 when a caller omits it.
     */
    public static void launch(Context context, int id){
        context.startActivity(new Intent(context,AfterSaleDetailActivity.class).putExtra("id",id));
    }

    @Bind(R.id.opType)
    OptingView opType;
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
    @Bind(R.id.tvReturnInfo)
    TextView tvReturnInfo;
    @Bind(R.id.opName)
    OptingView opName;
    @Bind(R.id.opArea)
    OptingView opArea;
    @Bind(R.id.opRefundMoney)
    OptingView opRefundMoney;
    @Bind(R.id.opCargoStatus)
    OptingView opCargoStatus;
    @Bind(R.id.tvLogisticsInfo)
    TextView tvLogisticsInfo;
    /**
     * Its right text holds the chosen courier name, and the submit check reads it back to decide
     * whether a courier was picked.
     */
    @Bind(R.id.opCompany)
    OptingView opCompany;
    /**
     * Enabled only in status 4 of a return request, where its text becomes the delivery_num form
     * field in submit.
     */
    @Bind(R.id.etWaybillNum)
    EditText etWaybillNum;
    @Bind(R.id.llWaybillNum)
    LinearLayout llWaybillNum;
    /**
     * Its text is sent as the remark form field by submit.
     */
    @Bind(R.id.etExplanation)
    EditText etExplanation;
    @Bind(R.id.llExplanation)
    LinearLayout llExplanation;
    /**
     * Shows the request's description, disabled, in the branches that don't show the shipping
     * section.
     */
    @Bind(R.id.etApply)
    EditText etApply;
    @Bind(R.id.llApply)
    LinearLayout llApply;
    @Bind(R.id.tvUploadCertificate)
    TextView tvUploadCertificate;
    @Bind(R.id.rvPicture)
    RecyclerView rvPicture;
    /**
     * Its visibility is changed from three places: setData, the photo adapter's convert, and
     * onActivityResult.
     */
    @Bind(R.id.ivAdd)
    RoundImageView ivAdd;

    /**
     * Only the two status 2 branches of setData touch it, filling it with the refusal reason.
     */
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.bar)
    View bar;

    /**
     * After-sale id from the Intent, sent by loadData, refundCancel and submit.
     */
    private int id;
    /**
     * Goods of the request, cleared and refilled on every setData call.
     */
    List<SaleDetailBean.DataBean.GoodsListBean> list;
    CommonAdapter<SaleDetailBean.DataBean.GoodsListBean> adapter;
    CommonAdapter<String> adapterPicture;
    /**
     * Photo entries, stored in one of two forms. In read-only states they are server paths
     * prefixed with Url.baseUrl. In status 4 they are local file paths added from the gallery or
     * the camera. uploadFile turns every entry into a File.
     */
    List<String> listPicture;
    /**
     * Courier value sent by submit. setData stores the server's delivery text here, and choosing
     * an entry in the courier picker replaces it with that courier's id as a string.
     */
    String delivery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        // Binding right after setContentView fills the @Bind fields and wires the @OnClick
        // handler, both of which later methods depend on.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        // The adapters must exist before loadData runs, because its callback calls setData, which
        // fills and notifies both lists.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {

        // Turning off nested scrolling stops this list from passing nested scroll events to a
        // parent; rvPicture is set up the same way below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The adapter holds the same list instance that setData clears and refills, so list must
        // not be reassigned after this point or updates would stop reaching the screen.
        adapter = new CommonAdapter<SaleDetailBean.DataBean.GoodsListBean>(this, R.layout.item_live_order_goods, list) {
            @Override
            protected void convert(ViewHolder holder, SaleDetailBean.DataBean.GoodsListBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover,s.getPic(),R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle,s.getTitle());
                holder.setText(R.id.tvSize,s.getSpec_name());
                // Quantity is shown as "x" plus the number (num 2 gives "x2"), and the price is
                // prefixed with the yuan sign.
                holder.setText(R.id.tvNum,"x"+s.getNum());
                holder.setText(R.id.tv_price,"￥"+s.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);


        rvPicture.setNestedScrollingEnabled(false);
        // Photos are laid out three per row.
        rvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        listPicture = new ArrayList<>();
        adapterPicture = new CommonAdapter<String>(getApplicationContext(), R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                ImageView ivDelete = holder.getView(R.id.ivDelete);

                // edit is true only after setData has handled status 4 of a return request. In
                // that case each bound item shows its delete icon, and ivAdd is hidden once three
                // photos are listed (with two it stays visible). convert runs only when an item is
                // bound, so an empty list leaves ivAdd as setData set it.
                if(edit){
                    holder.setVisible(R.id.ivDelete, true);
                    if (listPicture.size() == 3) {
                        ivAdd.setVisibility(View.GONE);
                    }else{
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.setVisible(R.id.ivDelete, false);
                    ivAdd.setVisibility(View.GONE);
                }

                // The listener captures the position from bind time. After a removal,
                // notifyDataSetChanged rebinds every remaining item, so each one gets a listener
                // with its new position. The icon is only visible while edit is true.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();
                    }
                });
                // Glide loads the entry, whether a URL or a local path, as a bitmap into a
                // SimpleTarget, and onResourceReady puts the bitmap on iv by hand.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(s)
                        .placeholder(R.drawable.img_defaultimg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                iv.setImageBitmap(resource);
                            }
                        });
            }
        };
        rvPicture.setAdapter(adapterPicture);
    }

    private void loadData() {
        // Posts the token and the id as a form. The same call reloads the screen after a
        // cancellation.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/refund/refundDetail", map, this, SaleDetailBean.class, new DataCallBack<SaleDetailBean>() {
            @Override
            public void onSuccess(SaleDetailBean saleDetailBean) {
                // Only code 200 fills the screen and hides the loading layout. Any other code
                // shows the server's message and leaves the loading layout in place, as a network
                // failure also does.
                if (saleDetailBean.getCode() == 200) {
                    setData(saleDetailBean.getData());
                    hideLoadingLayout();
                } else {
                    showErrorToast(saleDetailBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }


    /**
     * Set true only in the status 4 return branch and set false in several read-only branches. The
     * photo adapter reads it to decide on delete icons and the add button.
     */
    boolean edit = false;
    /**
     * Last status seen by setData. ViewOnClick's submit branch and showExpressDialog act only when
     * it is 4.
     */
    private int status;

    /**
     * Does nothing when data is null. Otherwise it branches first on after_sale_type: 1 is
     * labelled return and refund, any other value refund. It then branches on status, and each
     * branch passes visibility flags for each section to XUtil.setGone, fills texts, refills
     * listPicture and sets the bottom bar. After the branches, the goods list, avatar, nickname
     * and total are filled the same way for every status. For example, type 1 with status 4 takes
     * the only editable branch.
     */
    private void setData(SaleDetailBean.DataBean data) {
        if (data != null) {

            int type = data.getAfter_sale_type();
            status = data.getStatus();
            delivery = data.getDelivery();
            if (type == 1) {
                // Shows the return receiver's name, phone and address together with the shipping
                // details, all read-only, with photos from express_image. The bottom bar gets a
                // true flag.
                if (status == 1) {
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, false);
                    XUtil.setGone(tvLogisticsInfo, false);
                    XUtil.setGone(opName, false);
                    XUtil.setGone(opArea, false);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, false);
                    XUtil.setGone(llWaybillNum, false);
                    XUtil.setGone(llExplanation, false);
                    XUtil.setGone(llApply, true);
                    XUtil.setText(tvUploadCertificate,"退货凭证");
                    XUtil.setGone(ivAdd, true);

                    XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                    XUtil.setText(tvLogisticsInfo, "填写退货物流信息");
                    opName.setLeftText("收货人   " + data.getName());
                    opName.setRightText(data.getPhone());
                    opArea.setRightText(data.getAddress());

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    etWaybillNum.setEnabled(false);
                    etExplanation.setEnabled(false);

                    listPicture.clear();
                    // Each server path p becomes Url.baseUrl + p, so Glide in the photo adapter
                    // gets a full address to load.
                    for (int i = 0; i < data.getExpress_image().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getExpress_image().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, true);

                } else if (status == 2) {//审核驳回
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, true);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply,data.getDesc());

                    XUtil.setGone(tvText, false);
                    XUtil.setText(tvText, "拒绝原因: " + data.getRefuse_reason());



                    XUtil.setGone(llBottom, true);//取消和提交

                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                } else if (status == 3 || status == 5) {
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, true);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);
                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply,data.getDesc());
                    // When the description is empty, the hint is cleared so the disabled field
                    // shows nothing instead of a prompt.
                    if (TextUtils.isEmpty(etApply.getText().toString())) {
                        etApply.setHint("");
                    }
                    etApply.setEnabled(false);
                    edit = false;

                    listPicture.clear();
                    if (status == 3) {
                        for (int i = 0; i < data.getImages().size(); i++) {
                            listPicture.add(Url.baseUrl + data.getImages().get(i));
                        }
                    } else if (status == 5) {
                        for (int i = 0; i < data.getExpress_image().size(); i++) {
                            listPicture.add(Url.baseUrl + data.getExpress_image().get(i));
                        }
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, false);
                    XUtil.setGone(tvSubmit,true);

                } else if (status == 4) {
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, false);
                    XUtil.setGone(tvLogisticsInfo, false);
                    XUtil.setGone(opName, false);
                    XUtil.setGone(opArea, false);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, false);
                    XUtil.setGone(llWaybillNum, false);
                    XUtil.setGone(llExplanation, false);
                    XUtil.setGone(llApply, true);
                    XUtil.setText(tvUploadCertificate,"退货凭证");
                    XUtil.setGone(ivAdd, false);

                    XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                    XUtil.setText(tvLogisticsInfo, "填写退货物流信息");
                    opName.setLeftText("收货人   " + data.getName());
                    opName.setRightText(data.getPhone());
                    opArea.setRightText(data.getAddress());

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    etWaybillNum.setEnabled(true);
                    etExplanation.setEnabled(true);

                    tvSubmit.setEnabled(true);
                    edit = true;

                    // The server's photos are dropped here, so what uploadFile sends is only what
                    // the user adds through the gallery or camera.
                    listPicture.clear();
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, false);
                    XUtil.setGone(tvSubmit, false);

                } else if (status == 5) {
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, false);
                    XUtil.setGone(tvLogisticsInfo, false);
                    XUtil.setGone(opName, false);
                    XUtil.setGone(opArea, false);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, false);
                    XUtil.setGone(llWaybillNum, false);
                    XUtil.setGone(llExplanation, false);
                    XUtil.setGone(llApply, true);
                    XUtil.setText(tvUploadCertificate,"退货凭证");
                    XUtil.setGone(ivAdd, true);

                    XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                    XUtil.setText(tvLogisticsInfo, "填写退货物流信息");
                    opName.setLeftText("收货人   " + data.getName());
                    opName.setRightText(data.getPhone());
                    opArea.setRightText(data.getAddress());

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    if (TextUtils.isEmpty(etExplanation.getText().toString())) {
                        etExplanation.setHint("");
                    }
                    etWaybillNum.setEnabled(false);
                    etExplanation.setEnabled(false);

                    tvSubmit.setEnabled(false);


                    listPicture.clear();
                    for (int i = 0; i < data.getExpress_image().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getExpress_image().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, false);
                    XUtil.setGone(tvSubmit, true);
                }else if (status == 8) {
                    opType.setRightText("退货退款");
                    XUtil.setGone(tvReturnInfo, false);
                    XUtil.setGone(tvLogisticsInfo, false);
                    XUtil.setGone(opName, false);
                    XUtil.setGone(opArea, false);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, false);
                    XUtil.setGone(llWaybillNum, false);
                    XUtil.setGone(llExplanation, false);
                    XUtil.setGone(llApply, true);
                    XUtil.setText(tvUploadCertificate,"退货凭证");
                    XUtil.setGone(ivAdd, true);

                    XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                    XUtil.setText(tvLogisticsInfo, "填写退货物流信息");
                    opName.setLeftText("收货人   " + data.getName());
                    opName.setRightText(data.getPhone());
                    opArea.setRightText(data.getAddress());

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    if (TextUtils.isEmpty(etExplanation.getText().toString())) {
                        etExplanation.setHint("");
                    }
                    etWaybillNum.setEnabled(false);
                    etExplanation.setEnabled(false);


                    listPicture.clear();
                    for (int i = 0; i < data.getExpress_image().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getExpress_image().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    tvSubmit.setEnabled(false);

                    XUtil.setGone(llBottom, true);
                }
                else {
                    opType.setRightText("退货退款");
                    tvReturnInfo.setVisibility(View.INVISIBLE);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply,data.getDesc());
                    if (TextUtils.isEmpty(etApply.getText().toString())) {
                        etApply.setHint("");
                    }
                    etApply.setEnabled(false);
                    edit = false;

                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, true);
                    XUtil.setGone(tvSubmit,true);
                }

            } else {

                // Refund-only requests never show the return address. Statuses 4, 7, 8 and any
                // value without a branch below change no section, so those views keep their
                // previous state.
                if (status == 1) {
                    opType.setRightText("退款");
                    tvReturnInfo.setVisibility(View.INVISIBLE);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    etWaybillNum.setEnabled(false);
                    etExplanation.setEnabled(false);


                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, true);

                } else if (status == 2) {
                    opType.setRightText("退款");
                    tvReturnInfo.setVisibility(View.INVISIBLE);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply,data.getDesc());


                    XUtil.setGone(tvText, false);
                    XUtil.setText(tvText, "拒绝原因: " + data.getRefuse_reason());


                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, true);

                } else if (status == 3 || status == 6) {
                    opType.setRightText("退款");
                    tvReturnInfo.setVisibility(View.INVISIBLE);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);
                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply, data.getDesc());
                    if (TextUtils.isEmpty(etApply.getText().toString())) {
                        etApply.setHint("");
                    }
                    etApply.setEnabled(false);
                    edit = false;

                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, false);
                    XUtil.setGone(tvSubmit,true);
                } else if (status == 5) {
                    opType.setRightText("退款");
                    XUtil.setGone(tvReturnInfo, true);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, true);
                    XUtil.setText(tvUploadCertificate,"退货凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    opCompany.setRightText(data.getDelivery());
                    etWaybillNum.setText(data.getDelivery_num());
                    etExplanation.setText(data.getDesc());
                    if (TextUtils.isEmpty(etExplanation.getText().toString())) {
                        etExplanation.setHint("");
                    }
                    etWaybillNum.setEnabled(false);
                    etExplanation.setEnabled(false);
                    tvSubmit.setEnabled(false);

                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, false);
                    XUtil.setGone(tvSubmit,true);
                } else if (status == 9 || status == 10) {
                    opType.setRightText("退款");
                    XUtil.setGone(tvReturnInfo, true);
                    XUtil.setGone(tvLogisticsInfo, true);
                    XUtil.setGone(opName, true);
                    XUtil.setGone(opArea, true);
                    XUtil.setGone(opRefundMoney, false);
                    XUtil.setGone(opCargoStatus, false);
                    XUtil.setGone(opCompany, true);
                    XUtil.setGone(llWaybillNum, true);
                    XUtil.setGone(llExplanation, true);
                    XUtil.setGone(llApply, false);
                    XUtil.setText(tvUploadCertificate,"上传凭证");
                    XUtil.setGone(ivAdd, true);

                    opRefundMoney.setRightText("¥ " + data.getMoney());
                    opCargoStatus.setRightText(data.getReason());

                    XUtil.setText(etApply,data.getDesc());
                    if (TextUtils.isEmpty(etApply.getText().toString())) {
                        etApply.setHint("");
                    }
                    etApply.setEnabled(false);
                    edit = false;

                    listPicture.clear();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        listPicture.add(Url.baseUrl + data.getImages().get(i));
                    }
                    adapterPicture.notifyDataSetChanged();

                    XUtil.setGone(llBottom, true);
                    XUtil.setGone(tvSubmit,true);

                }
            }
            // The goods list is replaced by the response's goods_list whichever branch ran.
            list.clear();
            list.addAll(data.getGoods_list());
            adapter.notifyDataSetChanged();


            ImageUtil.setImage(this, data.getHead_img(), ivPortrait, R.drawable.img_defaulthead);
            XUtil.setText(tvNick,data.getNickname());
            // The total counts the goods_list entries and repeats money. For example, two items
            // with money 99.00 give "共2件商品 合计:￥99.00".
            XUtil.setText(tvTotal,  "共" + data.getGoods_list().size() + "件商品" + " 合计:￥" + data.getMoney());

        }
    }

    @OnClick({R.id.opCompany, R.id.tv_cancel, R.id.tv_submit,R.id.ivAdd})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.opCompany:
                showExpressDialog();
                break;
            case R.id.tv_cancel:
                refundCancel();
                break;
            case R.id.tv_submit:
                // Submit acts only in status 4. It checks, in order, the courier text, the waybill
                // number and at least one photo, stops with a toast at the first one missing, and
                // otherwise starts the upload.
                if(status == 4){
                    if (TextUtils.isEmpty(opCompany.getRightText())) {
                        showTipToast("请选择物流公司");
                        return;
                    }
                    if (TextUtils.isEmpty(etWaybillNum.getText().toString())) {
                        showTipToast("请输入物流单号");
                        return;
                    }
                    if (listPicture.size() == 0) {
                        showTipToast("请上传最少一张物流凭证");
                        return;
                    }

                    uploadFile();
                }

                break;
            case R.id.ivAdd:
                // RxPermissions emits one boolean for the whole request, true only when all three
                // permissions are granted, and the picture dialog opens only in that case.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showPictureDialog();
                            }
                        });
                break;
        }
    }


    /**
     * 取消售后
     */
    private void refundCancel() {


        // The confirmation dialog is given a callback that shows progress and calls
        // OrderModel.refundCancel. On success the details are reloaded, so setData lays out the
        // screen again for the new status; on failure the error message is shown.
        OrderModel.showDialog(this, "确认取消售后", () -> {
            showProgressDialog();
            OrderModel.refundCancel(this, id, new OrderModel.OrderClick() {
                @Override
                public void Success(String s) {
                    dismissProgressDialog();
                    showSuccessToast("已取消");
                    loadData();
                }

                @Override
                public void onFail(String errorMsg) {
                    dismissProgressDialog();
                    showErrorToast(errorMsg);
                }
            });
        });
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Every listPicture entry becomes a File, and all of them are uploaded in one request.
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < listPicture.size(); i++) {
            listFile.add(new File(listPicture.get(i)));
        }
        showProgressDialog();
        RequestModel.getInstance().uploadImgListRequest("/api/index/upload", listFile, this, String.class, new DataListCallBack<String>() {
            @Override
            public void onSuccess(List<String> urls) {
                dismissProgressDialog();
                // submit runs through runOnUiThread, so it reads the EditText views on the main
                // thread whichever thread delivers this callback.
                AfterSaleDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit(urls);
                    }
                });
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // A failed upload shows a fixed network-error message instead of the text from
                // errorInfo.
                showErrorToast("网络异常");

            }
        });
    }

    /**
     * 提交物流信息
     */
    private void submit(List<String> data) {
        // Joins the uploaded URLs with commas and no trailing comma. For example, [a, b, c] gives
        // "a,b,c", and an empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            stringBuffer.append(data.get(i));
            if (i != data.size() - 1) {
                stringBuffer.append(",");
            }
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("delivery_num", etWaybillNum.getText().toString());
        // delivery is whatever setData or the courier picker stored last.
        map.put("delivery", delivery);
        map.put("express_image", stringBuffer.toString());
        map.put("remark", etExplanation.getText().toString());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/refund/refundLogistics", map, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    // On code 200 the screen closes instead of reloading.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        android.util.Log.e("onActivityResult", "resultCode::" + resultCode);
        android.util.Log.e("onActivityResult", "requestCode::" + requestCode);
        LocalMedia localMedia;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        // 依次取压缩后path、裁剪后path、原图path
                        String path;
                        // Each picked item contributes the first non-empty path among its
                        // compressed path, its cropped path and its original path.
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            path = media.getCompressPath();
                        } else if (!TextUtils.isEmpty(media.getCutPath())) {
                            path = media.getCutPath();
                        } else {
                            // On API 29 (Q) and later, the original path is parsed as a Uri and
                            // turned into a File by FileUtil.uriToFile, and that file's path is
                            // stored. Earlier versions store the path as given.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                File file = FileUtil.uriToFile(Uri.parse(media.getPath()), getApplicationContext());
                                path = file.getPath();
                            } else {
                                path = media.getPath();
                            }
                        }
                        listPicture.add(path);
                    }
                    adapterPicture.notifyDataSetChanged();

                    if(listPicture.size() == 9){
                        ivAdd.setVisibility(View.GONE);
                    }else{
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    localMedia = FileUtil.obtainMultipleResult(data);
                    // 依次取压缩后path、裁剪后path、原图path
                    String picPath;
                    if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                        picPath = localMedia.getCompressPath();
                    } else if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                        picPath = localMedia.getCutPath();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File file = FileUtil.uriToFile(Uri.parse(localMedia.getPath()), getApplicationContext());
                            picPath = file.getPath();
                        } else {
                            picPath = localMedia.getPath();
                        }
                    }

                    listPicture.add(picPath);
                    adapterPicture.notifyDataSetChanged();

                    // After a camera shot, ivAdd is hidden when the list reaches exactly 3 entries
                    // (for example, two existing photos plus this one).
                    if(listPicture.size() == 3){
                        ivAdd.setVisibility(View.GONE);
                    }else{
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * A bottom sheet with gallery, camera and cancel entries, each of which dismisses the dialog
     * before doing anything else.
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
                        // The gallery is asked for at most 3 minus the current count, for example
                        // 1 when two photos are already listed. Its result comes back to
                        // onActivityResult under CHOOSE_REQUEST.
                        SelectorImageUtil.openGalleryNoCrop(AfterSaleDetailActivity.this, 3 - listPicture.size(), 1, PictureConfig.MULTIPLE, 1024, 1024, false,null);
                    }
                });

                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // The camera's result comes back to onActivityResult under REQUEST_CAMERA.
                        SelectorImageUtil.openImageCameraNoCropII(AfterSaleDetailActivity.this, false);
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
     * Rebuilt on every successful courier fetch; only the latest instance is kept.
     */
    OptionsPickerView optionsPickerView;

    /**
     * 物流选择弹框
     */
    private void showExpressDialog() {
        // Outside status 4, a tap on opCompany does nothing.
        if(status == 4){
            showProgressDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserUtil.getInstanse().getToken());
            // Fetches the courier list each time the row is tapped, sending only the token.
            RequestModel.getInstance().postFormRequestDataII("/api/v2/refund/getExpress", map,
                    this, ExPressInfoBean.class, new DataCallBack<ExPressInfoBean>() {
                        @Override
                        public void onSuccess(ExPressInfoBean exPressInfoBean) {
                            dismissProgressDialog();
                            // items keeps the names in the same order as getData, so the picker's
                            // index points back to the same entry when its id is read.
                            final List<String> items = new ArrayList<>();
                            for (ExPressInfoBean.DataBean dataBean : exPressInfoBean.getData()) {
                                items.add(dataBean.getName());
                            }

                            // The wheel starts at the middle entry, (size - 1) / 2. For example,
                            // five couriers start on index 2, and an empty list gives 0 because
                            // Java integer division rounds -1 / 2 toward zero.
                            optionsPickerView = new OptionsPickerBuilder(AfterSaleDetailActivity.this, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    opCompany.setRightText(items.get(options1));
                                    // The id is stored as a string (id 3 becomes "3") and replaces
                                    // the delivery text that setData put in this field.
                                    delivery = exPressInfoBean.getData().get(options1).getId()+"";
                                }
                            }).setTitleText("选择物流")
                                    .setTitleSize(20)//设置标题文字尺寸
                                    .setTitleColor(Color.BLACK)
                                    .setSubmitColor(Color.BLACK)
                                    .setCancelColor(Color.BLACK)
                                    .setTitleBgColor(Color.WHITE)
                                    .setBgColor(Color.WHITE)
                                    .setTitleColor(Color.BLACK)
                                    .setCancelText("取消")//取消按钮文字
                                    .setCancelColor(Color.BLACK)//取消按钮文字颜色
                                    .setSubmitText("确定")//确认按钮文字
                                    .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                                    .setContentTextSize(20)//滚轮文字大小
                                    .setTextColorCenter(Color.RED)
                                    .setLineSpacingMultiplier((float) 1.8)
                                    .setDividerColor(Color.BLACK)
                                    .setSelectOptions((items.size() - 1) / 2)
                                    .build();
                            // The single wheel gets its items after build, and the picker is then
                            // shown.
                            optionsPickerView.setPicker(items);
                            optionsPickerView.show();
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                            showErrorToast(errorInfo.getErrorMsg());
                        }
                    });
        }

    }
}
