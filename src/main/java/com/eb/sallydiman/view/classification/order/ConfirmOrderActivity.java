/*
 * Shows the order confirmation screen: it loads a preview of goods, shipping fee, totals and
 * delivery address, lets the user pick an address and leave a note per store, then creates the
 * order and takes payment by balance, WeChat or Alipay. goodsType picks one of two flows: types 2
 * and 3 use freeBuy and freeConfirm with a single goods item shown by setDataII, while other types
 * use cartBuy or buyNow, then getFreightMoney with a cache id, shown by setData. Both flows fill
 * the shared list behind commonAdapter and set all_money, user_price and addressId, which
 * submission and the payment dialog read later. orderSn stays empty until the order is created;
 * after that, submit skips creation and goes straight to payment. EventBus subscribers bring back
 * the chosen address and the WeChat payment result.
 */
package com.eb.sallydiman.view.classification.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.AddressBean;
import com.eb.sallydiman.bean.ConfirmBeanII;
import com.eb.sallydiman.bean.GoodsBean;
import com.eb.sallydiman.bean.OrderTempBean;
import com.eb.sallydiman.bean.OrderTempBeanII;
import com.eb.sallydiman.bean.PayBeanII;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.bean.TakeOrderTempBean;
import com.eb.sallydiman.bean.personal.UserInfoBean;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.address.AddressActivity;
import com.eb.sallydiman.view.index.activity.ShareActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.MyOrderActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * describe：确认订单
 */

public class ConfirmOrderActivity extends BaseActivity {

    @Bind(R.id.arrowView)
    SignView sv;
    @Bind(R.id.cd_address)
    CardView cdAddress;
    @Bind(R.id.tv_express_money)
    TextView tvExpressMoney;
    @Bind(R.id.tv_coupon_tag)
    TextView tvCouponTag;
    /**
     * Used for the buyer's note, not a coupon code: it is enabled when order_type is 1, disabled
     * and emptied for types other than 1 and 2, and left unchanged for type 2.
     */
    @Bind(R.id.tv_coupon)
    EditText tvCoupon;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.tv_total_gold)
    TextView tvTotalGold;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.bt_submit_order)
    Button btSubmitOrder;
    @Bind(R.id.rl_show_Address)
    RelativeLayout rlShowAddress;
    @Bind(R.id.tv_goods_address)
    TextView tvGoodsAddress;
    @Bind(R.id.tv_goods_address_default)
    TextView tvGoodsAddressDefault;
    @Bind(R.id.tv_goods_address_name)
    TextView tvGoodsAddressName;
    @Bind(R.id.tv_goods_address_phone)
    TextView tvGoodsAddressPhone;
    @Bind(R.id.rv_list_goods)
    RecyclerView rvListGoods;
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    @Bind(R.id.tv_total_gold_tag)
    TextView tvTotalGoldTag;
    /**
     * Empty until /api/v2/order/confirm or /api/v2/order/freeConfirm succeeds. Whether it is set
     * decides whether submit creates an order or only pays for it.
     */
    private String orderSn;//订单编号
    /**
     * 1 means balance, 2 WeChat, 3 Alipay. It is sent to /api/v2/order/pay and also chooses how
     * that call's response is handled.
     */
    private int pay_type;
    private int isset_pay_password;//是否设置支付密码
    /**
     * Holds the payment-success dialog, so loadData() and showDialog can close it later.
     */
    private Dialog dialog;
    /**
     * Kept so that both a successful and a failed balance payment can close the password prompt.
     */
    private Dialog showOrderPasswordDialog;
    private RequestModel requestModel;
    /**
     * Set from the checked radio button and switched on by the dialog's OK button; onDismiss sets
     * it back to this prompt, so a reopened dialog starts with nothing chosen.
     */
    private String type_name = "请选择付款方式";//显示余额支付还是微信支付
    private boolean isCart;
    private String addressId;
    /**
     * Becomes true once the server has created the order. From then on, back and exit ask before
     * abandoning payment instead of just closing.
     */
    private boolean isSumbit = false;
    private AliPayUtil aliPayUtil;
    private CommonAdapter<TakeOrderTempBean.DataBean.ListBean> commonAdapter;
    /**
     * Kept as the server sends it, possibly with thousands separators, which is why every numeric
     * comparison strips commas before parsing.
     */
    private String all_money;
    private String user_price;
    private int totalNum;
    /**
     * Returned by cartBuy or buyNow and sent back with getFreightMoney and confirm. It stays null
     * on the type 2 and 3 path.
     */
    private String cache_id;
    private List<String> goodNumList;
    /**
     * goodsId, specId and num come straight from the launch intent and are used only by
     * submitJiFen; num is the int extra turned into a string, "1" by default.
     */
    private String goodsId;
    private String specId;
    private String num;
    /**
     * One entry per store. In the single-goods flow this is one entry that wraps the only goods
     * item.
     */
    private List<TakeOrderTempBean.DataBean.ListBean> list;
    /**
     * Maps a list position to that store's note. MyTextWatcher writes it, the adapter reads it to
     * restore text, and both submit paths turn it into the remark parameter.
     */
    Map<Integer, Object> valueMap = new HashMap<>();
    /**
     * Watchers are looked up by row position. Each call to setData or setDataII appends one
     * watcher per list entry after the existing ones.
     */
    private List<MyTextWatcher> mWatcherList = new ArrayList<>();

    public static void launch(Activity context, int type, String num, String goods_id, String spec_id, String isCart) {
    }

    /**
     * 购物车
     */
    public static void launchByCart(Activity context, boolean isCart, String ids) {
        // ids is passed unchanged to the cartBuy request in getData.
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("isCart", isCart);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    /**
     * 立即购买
     */
    public static void launchByNowBuy(Activity context, boolean isCart, String goods_id, String spec_id, int num, String room_id, int type) {
        // type picks the endpoint in getData, where 2 or 3 means freeBuy. room_id is optional and
        // only sent with buyNow when it is not empty.
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("isCart", isCart);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("spec_id", spec_id);
        intent.putExtra("num", num);
        intent.putExtra("room_id", room_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "确认订单";
    }

    /**
     * Sizes a spacer view to the virtual navigation bar's height when the device has one and hides
     * it otherwise. Then it sets fonts, prepares the list and adapter, reads the intent extras and
     * starts the preview request. initView has to run before getData because the request callbacks
     * write into list and commonAdapter.
     */
    @Override
    protected void initData() {
        View view_nav_bar = findViewById(R.id.view_nav_barII);
        if (ScreenUtil.getNavigationBarHeight(this) > 0) {
            view_nav_bar.setVisibility(View.VISIBLE);
            int h = ScreenUtil.getVirtualBarHeigh(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_nav_bar.getLayoutParams();
            lp.height = h;
            view_nav_bar.setLayoutParams(lp);
        } else {
            view_nav_bar.setVisibility(View.GONE);
        }
        TextMyUtils.changeFont(this, tvExpressMoney);
        TextMyUtils.changeFont(this, tvTotalGold);
        requestModel = RequestModel.getInstance();
        initView();
        // Defaults for missing extras: not from the cart, type 1 (the buyNow path) and quantity 1.
        isCart = getIntent().getBooleanExtra("isCart", false);
        goodsType = getIntent().getIntExtra("type", 1);
        goodsId = getIntent().getStringExtra("goods_id");
        specId = getIntent().getStringExtra("spec_id");
        num = getIntent().getIntExtra("num", 1) + "";
        getData();
    }

    /**
     * 订单临时页面 购物车立即购买
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        String url = "";
        if (isCart) {
            //购物车立即购买
            url = "/api/v2/order/cartBuy";
            map.put("token", UserUtil.getInstanse().getToken());
            map.put("ids", getIntent().getStringExtra("ids"));
        } else {
            if (goodsType == 2 || goodsType == 3) {
                url = "/api/v2/order/freeBuy";
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("goods_id", getIntent().getStringExtra("goods_id"));
                map.put("spec_id", getIntent().getStringExtra("spec_id"));
                map.put("goods_num", getIntent().getIntExtra("num", 1));
                if (!TextUtils.isEmpty(addressId)) {
                    //地址id
                    map.put("address_id", addressId);
                }
            } else {
                url = "/api/v2/order/buyNow";
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("goods_id", getIntent().getStringExtra("goods_id"));
                map.put("spec_id", getIntent().getStringExtra("spec_id"));
                map.put("num", getIntent().getIntExtra("num", 1));
                String room_id = getIntent().getStringExtra("room_id");
                if (!TextUtils.isEmpty(room_id)) {
                    //房间id
                    map.put("room_id", room_id);

                }
            }
        }
        if (requestModel == null) {
            RequestModel.getInstance();
        }
        // Types 2 and 3 get the full preview in this response and show it right away. Other types
        // get only a cache id here, and loadData makes a second request to fetch the full preview.
        if (goodsType == 2 || goodsType == 3) {
            requestModel.postFormRequestDataII(url, map, this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        OrderTempBeanII orderTempBeanII = gson.fromJson(s, OrderTempBeanII.class);
                        setDataII(orderTempBeanII.getData());
                    } else {
                        dismissProgressDialog();
                        showTipToast(sallyBean.getMsg());
                        finish();
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    showErrorToast(errorInfo.getErrorMsg());
                    finish();
                }
            });
        } else {
            requestModel.postFormRequestDataII(url, map, this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        OrderTempBean orderTempBean = gson.fromJson(s, OrderTempBean.class);
                        // An empty address id makes loadData leave out address_id, so the server
                        // uses its own address choice for this first load.
                        loadData(orderTempBean.getData().getCache_id(), "");
                    } else {
                        dismissProgressDialog();
                        showTipToast(sallyBean.getMsg());
                        finish();
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    showErrorToast(errorInfo.getErrorMsg());
                    finish();
                }
            });
        }
    }

    /**
     * 只有一个商品的时候
     */
    OrderTempBeanII.DataBean data;
    /**
     * goods_id, goods_num and spwc_id are copied from the preview so that loadData can resend them
     * to freeBuy when the address changes.
     */
    int goods_id = 0;
    int goods_num = 0;
    int spwc_id = 0;
    /**
     * Read from the launch extra "type" with default 1. Every branch in the screen treats 2 and 3
     * as the single-goods flow.
     */
    int goodsType;

    /**
     * Fills the screen from a single-goods preview. It sets the address, fee, balance and totals,
     * picks the note or points layout by order_type, and rebuilds list as one store entry. For
     * example, with order_type 2, total_num 1 and need_point 50, the total reads the formatted
     * all_money plus "+50", and the points tag is shown.
     */
    private void setDataII(OrderTempBeanII.DataBean data) {
        this.data = data;
        goods_id = data.getGoods().getGoods_id();
        goods_num = data.getGoods().getNum();
        spwc_id = data.getGoods().getSpec_id();
        setAddress(data.getAddress());
        isset_pay_password = data.getIsset_pay_password();
        tvExpressMoney.setText(FormatUtil.setDoubleToString(data.getFare_money()));
        user_price = data.getUser_price();
        all_money = data.getAll_money();
        totalNum = Integer.valueOf(data.getTotal_num());
        int order_type = data.getOrder_type();
        // Type 1 opens the note field. Type 2 hides llShow and adds points to both totals. Any
        // other type shows the coupon label with an empty, disabled field and puts all_money into
        // the total without formatting it.
        if (order_type == 1) {
            tvCouponTag.setText("买家留言");
            tvCoupon.setEnabled(true);
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()));
            tvTotalGold.setText(FormatUtil.setDoubleToString(data.getAll_money()));
        } else if (order_type == 2) {
            llShow.setVisibility(View.GONE);
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()) + "+" + data.getNeed_point() + "积分");
            tvTotalGold.setText(FormatUtil.setDoubleToString(data.getAll_money()) + "+" + data.getNeed_point());
            tvTotalGoldTag.setVisibility(View.VISIBLE);
        } else {
            tvCouponTag.setText("优惠卷");
            tvCoupon.setEnabled(false);
            tvCoupon.setText("");
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()));
            tvTotalGold.setText(all_money);
        }

        // The list is cleared before the new entry is added, so reloading after an address change
        // does not repeat the store card.
        list.clear();
        TakeOrderTempBean.DataBean.ListBean bean = new TakeOrderTempBean.DataBean.ListBean();
        bean.setStore(data.getStore());
        List<GoodsBean> listTemp = new ArrayList<>();
        listTemp.add(data.getGoods());
        bean.setGoods(listTemp);
        bean.setAll_money(data.getAll_money());
        bean.setFare_money(data.getFare_money());
        bean.setNum(data.getGoods().getNum());
        list.add(bean);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        for (int i = 0; i < list.size(); i++) {
            mWatcherList.add(new MyTextWatcher(i));
        }
        // The loading layout is hidden here; on the cart and buy-now path, loadData's callback
        // hides it instead.
        hideLoadingLayout();
    }

    /**
     * 设置地址 商品需要的
     *
     * @param addressBean
     */
    private void setAddress(AddressBean addressBean) {
        if (addressBean == null || addressBean.getId() == 0) {
            rlShowAddress.setVisibility(View.GONE);
            tvAddAddress.setVisibility(View.VISIBLE);
        } else {
            rlShowAddress.setVisibility(View.VISIBLE);
            tvAddAddress.setVisibility(View.GONE);
            int isDefaut = addressBean.getIs_default();
            if (isDefaut == 2) {
                tvGoodsAddressDefault.setVisibility(View.VISIBLE);
            } else {
                tvGoodsAddressDefault.setVisibility(View.INVISIBLE);
            }
            addressId = addressBean.getId() + "";
            tvGoodsAddressName.setText(addressBean.getName());
            String tel = addressBean.getTel();
            tvGoodsAddressPhone.setText(tel);
            tvGoodsAddress.setText(addressBean.getAddress());
            // This overwrites the text set just above with the full province, city, area and
            // street.
            tvGoodsAddress.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
        }
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setData(TakeOrderTempBean.DataBean data) {
        setAddress(data.getAddress());
        isset_pay_password = data.getIsset_pay_password();
        tvExpressMoney.setText(FormatUtil.setDoubleToString(data.getFare_money()));
        user_price = data.getUser_price();
        all_money = data.getAll_money();

        totalNum = data.getTotal_num();
        int order_type = data.getList().get(0).getGoods().get(0).getType();
        if (order_type == 1) {
            tvCouponTag.setText("买家留言");
            tvCoupon.setEnabled(true);
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()));
            tvTotalGold.setText(FormatUtil.setDoubleToString(data.getAll_money()));
        } else if (order_type == 2) {
            llShow.setVisibility(View.GONE);
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()) + "+" + data.getNeed_point() + "积分");
            tvTotalGold.setText(FormatUtil.setDoubleToString(data.getAll_money()) + "+" + data.getNeed_point());
            tvTotalGoldTag.setVisibility(View.VISIBLE);
        } else {
            tvCouponTag.setText("优惠卷");
            tvCoupon.setEnabled(false);
            tvCoupon.setText("");
            tvGold.setText("共" + totalNum + "件商品 小计: ¥" + FormatUtil.setDoubleToString(data.getAll_money()));
            tvTotalGold.setText(all_money);
        }

        list.clear();
        list.addAll(data.getList());
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        for (int i = 0; i < list.size(); i++) {
            mWatcherList.add(new MyTextWatcher(i));
        }
    }

    /**
     * The adapter is built over the list field itself, so setData and setDataII only need to
     * change that list and call notify. The else branch only runs if initView is called again
     * after the adapter exists.
     */
    private void initView() {
        goodNumList = new ArrayList<>();
        list = new ArrayList<>();
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TakeOrderTempBean.DataBean.ListBean>(getApplicationContext(), R.layout.list_order_goods, list) {
                @Override
                protected void convert(ViewHolder holder, TakeOrderTempBean.DataBean.ListBean goodsBean, int position) {
                    // Each store row shows the store's avatar and name, a nested goods list and
                    // the store's own shipping fee.
                    holder.setImageViewByGlide(R.id.ivPortrait, goodsBean.getStore().getHead_img());
                    holder.setText(R.id.tvStoreName, goodsBean.getStore().getNickname());
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    setChildData(recyclerView, goodsBean.getGoods());
                    TextView tv_express_money = holder.getView(R.id.tv_express_money);
                    TextMyUtils.changeFont(ConfirmOrderActivity.this, tv_express_money);
                    tv_express_money.setText(FormatUtil.setDoubleOneToString(goodsBean.getFare_money()));
                    EditText etMark = holder.getView(R.id.etMark);
                    // A recycled EditText can still carry another row's watcher. All watchers are
                    // removed first so that typing is saved only under this row's position.
                    for (int i = 0; i < mWatcherList.size(); i++) {
                        etMark.removeTextChangedListener(mWatcherList.get(i));
                    }
                    etMark.addTextChangedListener(mWatcherList.get(position));//观察这个EditText是否有变化
                    // Text is restored after the watcher is attached, so the watcher saves it
                    // again. A row with no saved note gets setText(null), which empties the field
                    // and stores an empty note for that position.
                    etMark.setText((String) valueMap.get(position));

                }
            };
            rvListGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvListGoods.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each instance is tied to one row position and saves the text after every edit, so notes
     * survive when rows are recycled.
     */
    public class MyTextWatcher implements TextWatcher {
        private int position;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //按位置保存留言
            valueMap.put(position, editable.toString());
        }
    }

    /**
     * 设置店铺下的商品列表
     *
     * @param recyclerView
     * @param goods
     */
    private void setChildData(RecyclerView recyclerView, List<GoodsBean> goods) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        CommonAdapter<GoodsBean> childAdapter = new CommonAdapter<GoodsBean>(getApplicationContext(), R.layout.list_goods, goods) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean goodsBean, int position) {
                TextView view = holder.getView(R.id.tv_integral);
                TextView tvMoney = holder.getView(R.id.tv_money);
                TextMyUtils.changeFont(ConfirmOrderActivity.this, tvMoney);
                int type = goodsBean.getType();
                if (type == 1) {
                    //普通商品
                    holder.setText(R.id.tv_old_money, "￥" + goodsBean.getOld_price());
                    holder.setText(R.id.tv_money, goodsBean.getPrice());
                    TextView textView = holder.getView(R.id.tv_old_money);
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    view.setVisibility(View.GONE);
                } else if (type == 2) {
                    //积分商城
                    view.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_money, goodsBean.getPrice());
                    holder.getView(R.id.tv_tag).setVisibility(View.GONE);

                } else {
                    holder.setText(R.id.tv_money, goodsBean.getPrice());
                }
                ImageView ivCommodity = holder.getView(R.id.iv_commodity_cover);
                ImageUtil.setImage(getApplicationContext(), Url.baseUrl + goodsBean.getPic(), ivCommodity, R.drawable.img_defaultimg);
                holder.setText(R.id.tv_content, goodsBean.getTitle());
                holder.setText(R.id.tv_format, goodsBean.getSpec_name());
                holder.setText(R.id.tv_num, "x" + goodsBean.getNum());

            }
        };
        recyclerView.setAdapter(childAdapter);
    }


    /**
     * 计算运费
     *
     * @param cache_id
     * @param address_id
     */
    private void loadData(String cache_id, String address_id) {
        this.cache_id = cache_id;
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        if (!TextUtils.isEmpty(cache_id)) {
            map.put("cache_id", cache_id);
        }
        if (!TextUtils.isEmpty(address_id)) {
            map.put("address_id", address_id);
        }
        String path = "";
        if (goodsType == 2 || goodsType == 3) {
            path = "/api/v2/order/freeBuy";
            map.put("goods_id", goods_id);
            map.put("goods_num", goods_num);
            map.put("spec_id", spwc_id);
        } else {
            path = "/api/v2/order/getFreightMoney";
        }
        requestModel.postFormRequestDataII(path, map, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The progress and loading views are cleared before parsing, so they go away
                // whatever the response code is.
                dismissProgressDialog();
                hideLoadingLayout();
                Gson gson = new Gson();
                // On this path a code other than 200 only shows the message and keeps the screen.
                if (goodsType == 2 || goodsType == 3) {
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        OrderTempBeanII orderTempBeanII = gson.fromJson(s, OrderTempBeanII.class);
                        setDataII(orderTempBeanII.getData());
                    } else {
                        showErrorToast(sallyBean.getMsg());
                    }
                } else {
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        TakeOrderTempBean takeOrderTempBean = gson.fromJson(s, TakeOrderTempBean.class);
                        setData(takeOrderTempBean.getData());
                    } else {
                        showErrorToast(sallyBean.getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                hideLoadingLayout();
                showErrorToast(errorInfo.getErrorMsg());

            }
        });
    }

    /**
     * 提交订单 之后 选择付款方式
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                final RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                final RadioButton rbYer = conentView.findViewById(R.id.rb_yue);
                if (!TextUtils.isEmpty(user_price) && !TextUtils.isEmpty(all_money)) {
                    double userPrice = Double.valueOf(user_price);
                    double allMoner = Double.valueOf(all_money.replace(",", ""));
                    if (allMoner > userPrice) {
                        rbYer.setTextColor(getResources().getColor(R.color.color_cc));
                        rbYer.setEnabled(false);
                        rbYer.setFocusable(false);
                    }
                }

                if (TextUtils.equals("0.00", user_price)) {
                    rbYer.setTextColor(getResources().getColor(R.color.color_cc));
                    rbYer.setEnabled(false);
                    rbYer.setFocusable(false);
                }
                // The label shows the balance text exactly as the server sent it.
                rbYer.setText("余额￥（" + user_price + "）");
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_yue:
                                type_name = "余额";
                                break;
                            case R.id.rb_wechat:
                                type_name = "微信";
                                break;
                            case R.id.rb_alipay:
                                type_name = "支付宝";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Balance closes the dialog and then asks for the password, or offers to
                        // set one if none exists. WeChat and Alipay send the pay request at once
                        // with no password. With nothing chosen a tip is shown and the dialog
                        // stays open.
                        switch (type_name) {
                            case "余额":
                                dialog.dismiss();
                                //输入密码
                                pay_type = 1;
                                if (UserUtil.getInstanse().getPayPwd()) {
                                    showInputPwd();
                                } else {
                                    showJumpViewDialog("前往设置支付密码");
                                }
                                break;
                            case "微信":
                                pay_type = 2;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            default:
                                showTipToast("请选择付款方式");
                        }
                    }
                });

            }

            @Override
            public void onDismiss() {
                type_name = "请选择付款方式";
            }
        });
    }

    /**
     * 提交订单 之后 选择付款方式 请求
     */
    private void requestPayOrder(String password) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("order_sn", orderSn);
        map.put("source", 2);
        map.put("pay_type", pay_type);
        String url = "";
        if (!TextUtils.isEmpty(password)) {
            map.put("pay_password", password);
        }
        url = "/api/v2/order/pay";
        requestModel.postFormRequestDataII(url, map, this, PayBeanII.class, new DataCallBack<PayBeanII>() {
            @Override
            public void onSuccess(PayBeanII payBeanII) {
                dismissProgressDialog();
                if (payBeanII.getCode() == 200) {
                    switch (pay_type) {
                        case 1:
                            showSuccessDialog();
                            break;

                        case 2:
                            //微信
                            ConfirmOrderActivity.this.WXApply(payBeanII);
                            break;
                        case 3:
                            AliPay(payBeanII);
                            break;
                        default:
                    }
                } else {
                    showErrorToast(payBeanII.getMsg());
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
                // Only balance payment has a password prompt open at this point, so only that case
                // closes it.
                switch (pay_type) {
                    case 1:
                        //余额
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取用户信息后跳转分享
     */
    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        requestModel.postFormRequestData("api/v2/User/index", reqMap, this, UserInfoBean.class, new DataCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                int is_member = userInfoBean.getIs_member();
                if (is_member == 1) {
                    UserUtil.getInstanse().setIsMember(false);
                } else {
                    UserUtil.getInstanse().setIsMember(true);
                }
                ShareActivity.launch(ConfirmOrderActivity.this);
                if (dialog != null) {
                    ConfirmOrderActivity.this.dialog.dismiss();
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * 支付成功
     */
    private void showSuccessDialog() {
        EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog.dismiss();
        }
        dialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_pay_success;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                ImageView imageView = conentView.findViewById(R.id.iv_close);

                ImageView ivShare = conentView.findViewById(R.id.iv_share);
                ivShare.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ConfirmOrderActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmOrderActivity.this.loadData();
                            }
                        });
                    }
                });
                imageView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Closing marks the user as a member, posts order state 2 as a sticky
                        // event so later subscribers still receive it, and sends the points and
                        // refresh events. Then it opens the order list and finishes this screen.
                        // The points tag ends with a space, so a subscriber has to match it
                        // exactly.
                        UserUtil.getInstanse().setIsMember(true);
                        EventBus.getDefault().postSticky(2, "order_state");
                        EventBus.getDefault().post(3, "shopping_success_points ");
                        EventBus.getDefault().post(true, "refresh");
                        ConfirmOrderActivity.this.startActivity(new Intent(ConfirmOrderActivity.this, MyOrderActivity.class));
                        ConfirmOrderActivity.this.finish();
                    }
                });
            }

            @Override
            public void onDismiss() {
                ConfirmOrderActivity.this.finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    private void showDialog() {

        DialogUtil.showOKDialog(
                this,
                "提示",
                "非会员不可邀请好友赚积分赢优惠券，\n购买指定商品成功即可成为会员",
                "去购买",
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        EventBus.getDefault().post(0, "tip_type");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Any order_state event, whatever its value, ends up calling AppManager.finishActivity().
     */
    @Subscriber(tag = "order_state")
    public void getState(int state) {
        AppManager.getAppManager().finishActivity();
    }


    /**
     * ali支付
     */
    private void AliPay(PayBeanII payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getData().getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessDialog();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }

    /**
     * Before an order exists, this requires an address, sends cache_id, address_id and the notes
     * to /api/v2/order/confirm, and stores the returned order number. Once the order exists, it
     * goes straight to payment. A total of zero or less skips the method dialog and uses a balance
     * password.
     */
    private void requestSubmitOrder() {
        String join = TextUtils.join(",", goodNumList);
        if (!TextUtils.isEmpty(orderSn)) {

            // A zero or negative total skips choosing a payment method and goes straight to the
            // balance password. Commas are removed from all_money before it is parsed.
            if (Double.valueOf(all_money.replace(",", "")) > 0) {

                showOrderDialog();
            } else {

                pay_type = 1;
                if (UserUtil.getInstanse().getPayPwd()) {
                    showInputPwd();
                } else {
                    showJumpViewDialog("前往设置支付密码");
                }
            }
        } else {

            if (!TextUtils.isEmpty(addressId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("cache_id", cache_id);
                map.put("address_id", addressId);
                List<MarkBean> listMark = new ArrayList<>();
                // Each saved note becomes one MarkBean keyed by the store id at that position. For
                // example, valueMap {0: "急"} with store id 12 becomes remark
                // [{"sid":"12","remark":"急"}].
                for (Integer key : valueMap.keySet()) {

                    listMark.add(new MarkBean(list.get(key).getStore().getId() + "", (String) valueMap.get(key)));
                }
                if (listMark.size() > 0) {
                    Gson gson = new Gson();
                    map.put("remark", gson.toJson(listMark));
                }

                showProgressDialog();
                requestModel.postFormRequestDataII("/api/v2/order/confirm", map,
                        this, ConfirmBeanII.class, new DataCallBack<ConfirmBeanII>() {
                    @Override
                    public void onSuccess(ConfirmBeanII bean) {
                        dismissProgressDialog();
                        // Tells other screens to refresh and marks the order as submitted before
                        // payment starts, so leaving now asks for confirmation.
                        EventBus.getDefault().post(true, "refresh");
                        EventBus.getDefault().post(true, "cart_refresh");
                        isSumbit = true;
                        orderSn = bean.getData().getOrder_sn();
                        if (Double.valueOf(all_money.replace(",", "")) > 0) {

                            showOrderDialog();
                        } else {

                            pay_type = 1;
                            if (UserUtil.getInstanse().getPayPwd()) {
                                showInputPwd();
                            } else {
                                showJumpViewDialog("前往设置支付密码");
                            }
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
            } else {
                showTipToast("请选择收货地址");
            }
        }

    }

    /**
     * 显示输入密码弹窗
     */
    private void showInputPwd() {

        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(this, new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(final String password, final Dialog dialog) {
                requestModel.postFormRequestData("/api/user/checkPassword",
                        RequestParamUtils.checkPassword(password, UserUtil.getInstanse().getToken()),
                        ConfirmOrderActivity.this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        requestPayOrder(password);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void forget() {
                startActivity(new Intent(getApplicationContext(), PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    @OnClick({R.id.arrowView, R.id.cd_address, R.id.tv_add_address, R.id.bt_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arrowView:
                showExitDialog();
                break;


            case R.id.bt_submit_order:
                if (goodsType == 2 || goodsType == 3) {
                    submitJiFen();
                } else {
                    requestSubmitOrder();
                }
                break;
            case R.id.tv_add_address:
            case R.id.cd_address:
                AddressActivity.launch(ConfirmOrderActivity.this, "下单");
                break;
        }
    }

    /**
     * 积分下单
     */
    private void submitJiFen() {
        if (TextUtils.isEmpty(orderSn)) {
            if (!TextUtils.isEmpty(addressId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("goods_id", goodsId);
                map.put("spec_id", specId);
                map.put("goods_num", num);
                map.put("address_id", addressId);
                List<MarkBean> listMark = new ArrayList<>();
                for (Integer key : valueMap.keySet()) {
                    listMark.add(new MarkBean(list.get(key).getStore().getId() + "", (String) valueMap.get(key)));
                }
                if (listMark.size() > 0) {
                    Gson gson = new Gson();
                    map.put("remark", gson.toJson(listMark));
                }

                showProgressDialog();
                requestModel.postFormRequestDataII("/api/v2/order/freeConfirm", map,
                        this, ConfirmBeanII.class, new DataCallBack<ConfirmBeanII>() {
                    @Override
                    public void onSuccess(ConfirmBeanII bean) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(true, "refresh");
                        EventBus.getDefault().post(true, "cart_refresh");
                        isSumbit = true;
                        orderSn = bean.getData().getOrder_sn();
                        if (Double.valueOf(all_money.replace(",", "")) > 0) {

                            showOrderDialog();
                        } else {

                            pay_type = 1;
                            if (UserUtil.getInstanse().getPayPwd()) {
                                showInputPwd();
                            } else {
                                showJumpViewDialog("前往设置支付密码");
                            }
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
            } else {
                showTipToast("请选择收货地址");
            }
        } else {

            if (Double.valueOf(all_money.replace(",", "")) > 0) {

                showOrderDialog();
            } else {

                pay_type = 1;
                if (UserUtil.getInstanse().getPayPwd()) {
                    showInputPwd();
                } else {
                    showJumpViewDialog("前往设置支付密码");
                }
            }
        }


    }


    /**
     * 前往支付密码
     */
    private void showJumpViewDialog(final String title) {
        DialogUtil.showNotTitlerTwoBtnDialog(this, false, "",
                getResources().getColor(R.color.color_33),
                title,
                getResources().getColor(R.color.color_33), "取消",
                getResources().getColor(R.color.color_cc), "前往",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (title.equals("前往绑定手机号")) {
                            startActivity(new Intent(ConfirmOrderActivity.this, BindingPhoneActivity.class));
                        } else {
                            PayPwdActivity.launch(ConfirmOrderActivity.this, "设置密码");
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Gson turns these two fields into the sid and remark keys of each remark item.
     */
    class MarkBean {
        String sid;
        String remark;

        public MarkBean(String sid, String remark) {
            this.sid = sid;
            this.remark = remark;
        }
    }

    /**
     * 显示退出提醒对话框
     */
    private void showExitDialog() {
        if (isSumbit) {

            DialogUtil.showNotTitlerTwoBtnDialog(this, false, "",
                    getResources().getColor(R.color.color_33),
                    "确认要放弃付款吗？",
                    getResources().getColor(R.color.color_33), "取消",
                    getResources().getColor(R.color.color_cc), "确定",
                    getResources().getColor(R.color.color_fe),
                    new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            EventBus.getDefault().postSticky(1, "order_state");
                            startActivity(new Intent(ConfirmOrderActivity.this, MyOrderActivity.class));
                            finish();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Subscriber(tag = "order_address")
    public void getAddress(AddressBean addressBean) {
        String adId = addressBean.getId() + "";
        Logger.e("选择地址id???..." + adId);
        loadData(cache_id, adId);

    }

    /**
     * 微信支付
     */
    private void WXApply(final PayBeanII data) {
        String app_id = Constant.WXAPPID;
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);

        if (api.isWXAppInstalled()) {
            api.registerApp(app_id);
            PayReq req = new PayReq();
            req.appId = data.getData().getAppid();
            req.partnerId = data.getData().getPartnerid();
            req.prepayId = data.getData().getPrepayid();
            req.nonceStr = data.getData().getNoncestr();
            req.timeStamp = data.getData().getTimestamp();
            req.packageValue = data.getData().getPackageX();
            req.sign = data.getData().getSign();
            api.sendReq(req);

        } else {
            showTipToast("请安装微信");
        }
    }


    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                //付款成功
                showSuccessDialog();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }

    }

    @Override
    public void onBackClick() {
        if (isSumbit) {
            DialogUtil.showDefaultDialog(this, "", "确认要放弃付款吗？", "取消", "确定", Color.parseColor("#BABFCD"),
                    Color.parseColor("#FE4A79"), new DialogUtil.DialogClickLisenter() {

                        @Override
                        public void confirm() {
                            EventBus.getDefault().postSticky(1, "order_state");
                            startActivity(new Intent(ConfirmOrderActivity.this, MyOrderActivity.class));
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        } else {
            AppManager.getAppManager().finishActivity();
        }

    }
}
