/*
 * Shows one product by id and drives buying, cart adding, redeeming, favouriting and sharing from
 * it. `initData` reads the `good_id` extra, sets up the header and the comment list, and then
 * calls `loadData`. `loadData` merges an info request and a spec request and fills the page, the
 * purchase-dialog fields and `specListBeans` from the results. The purchase dialog lets the user
 * pick specs, which fetches price, `spId` and `stock`, and pick a quantity. Its button label
 * decides whether it orders, adds to the cart or, with "确定", saves `selectSpid` and `selectNum`;
 * the buy and redeem buttons later reuse those saved values. Every click except back requires a
 * logged-in user. Sharing fetches an invite link, renders a QR code into a dialog, and can capture
 * that dialog view as a bitmap to save or send through WeChat.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.contrarywind.view.WheelView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.CartNumBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.loader.GlideImage2Loader;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.QRCode;
import com.eb.sallydiman.util.ShareUtil;
import com.eb.sallydiman.util.WebViewUtils;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.adapter.GoodsTypeAdapter;
import com.eb.sallydiman.view.classification.bean.BuyBean;
import com.eb.sallydiman.view.classification.bean.InfoBean;
import com.eb.sallydiman.view.classification.bean.PriceBean;
import com.eb.sallydiman.view.classification.bean.ShareBean;
import com.eb.sallydiman.view.classification.bean.SpecListBean;
import com.eb.sallydiman.view.classification.order.ConfirmOrderActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.Member2Activity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.eb.sallydiman.widget.ArrowView;
import com.eb.sallydiman.widget.MyRatingBar;
import com.eb.sallydiman.widget.OnSelectedListener;
import com.eb.sallydiman.widget.ShoppingSelectView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * Tells：商品详情页面
 */
public class CommodityDetailActivity extends BaseActivity {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.av_back)
    ImageView avBack;
    @Bind(R.id.av)
    ArrowView arrowView;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.bt_shopping_cart)
    Button btShoppingCart;
    @Bind(R.id.bt_buy)
    Button btBuy;
    @Bind(R.id.fl_main)
    RelativeLayout flMain;
    @Bind(R.id.tv_context)
    TextView tvContext;
    @Bind(R.id.tv_old_money)
    TextView tvOldMoney;
    @Bind(R.id.tv_money_tag)
    TextView tvMoneTag;
    @Bind(R.id.tv_sales)
    TextView tvSales;
    @Bind(R.id.tv_express)
    TextView tvExpress;
    @Bind(R.id.rl_format)
    RelativeLayout rlFormat;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.web_detail)
    WebView webDetail;
    @Bind(R.id.iv_customer)
    ImageView ivCustomer;
    @Bind(R.id.tv_share)
    TextView ivShare;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.iv_collection_tag)
    TextView ivCollectionTag;
    @Bind(R.id.tv)
    TextView tvMoneyTag;
    @Bind(R.id.tv_redeem_now)
    TextView tvRedeemNow;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.ll_comment)
    LinearLayout llCOmmnet;
    @Bind(R.id.tv_goods_titles)
    TextView tvGoodsTitles;
    @Bind(R.id.ll_goods_titles)
    LinearLayout llGoodsTitles;
    @Bind(R.id.rl_gold)
    RelativeLayout rlGold;
    @Bind(R.id.nsv)
    NestedScrollView nsv;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.tv_care_num)
    TextView tvCareNum;
    @Bind(R.id.iv_care)
    ImageView ivCare;

    /**
     * The shared request helper used by most calls here. `getData` uses the separate, lazily set
     * `requestModel` instead.
     */
    private RequestModel instance;
    /**
     * Reassigned each time the purchase dialog is built, so it always points at the latest
     * dialog's label.
     */
    private TextView tvNum;
    /**
     * Taken from the `good_id` intent extra, defaulting to 0 when absent. It is sent with every
     * request about this product.
     */
    private int goodId;
    private List<String> imgUrlData;
    private String reason;
    /**
     * Filled from the info response and shown struck through both on the page and in the purchase
     * dialog.
     */
    private String old_price;
    /**
     * `shareView`, `shareDialog`, `ivShareCode` and the three share buttons are assigned only
     * while the share dialog is built. They are null before the share dialog is first opened.
     */
    private FrameLayout shareView;
    private Dialog shareDialog;
    private ImageView ivShareCode;
    private GoodsTypeAdapter goodsTypeAdapter;
    private List<InfoBean.CommentBean> commentData;
    private CommonAdapter<InfoBean.CommentBean> adapterComment;
    private RequestModel requestModel;
    /**
     * Copied from the info response. It is passed on to `ConfirmOrderActivity`, and the value 3
     * blocks redeeming type-3 goods.
     */
    private int can_change;
    private boolean isCollection; //是否收藏
    /**
     * Refilled from the spec response and handed to the selector each time the purchase dialog
     * opens. A dialog opened before that response arrives gets whatever the list holds at that
     * moment.
     */
    private List<SpecListBean.ListBean> specListBeans; //规格数据
    /**
     * These three fields carry the title, image path and price into the dialog header. `mGoodsPic`
     * holds the price string, not an image.
     */
    String mTitleText = "";
    String mPic = "";
    String mGoodsPic = "";
    private WheelView wvC;
    /**
     * Starts as "-1". It changes only when a price response arrives after all spec groups are
     * chosen, and it is the spec id sent by the buy and cart requests.
     */
    private String spId = "-1";
    /**
     * The dialog quantity. Its minimum is 1 and there is no upper limit; it is compared with
     * `stock` only when the button is pressed.
     */
    private int indexNum = 1;
    /**
     * Stays -1 until the info response arrives. After that, 1, 2 and any other value choose
     * different page layouts, and 2 and 3 also choose the free-buy endpoint.
     */
    private int goodsType = -1;
    /**
     * Stays 0 until a price response arrives. Before that, any quantity of 1 or more triggers the
     * out-of-stock toast.
     */
    private int stock;
    /**
     * `selectSpid` and `selectNum` are set only by the dialog's "确定" button. While `selectSpid` is
     * non-empty, the buy button skips the dialog.
     */
    private String selectSpid;
    private String selectNum;
    private TextView tvSelectNum;
    private TextView tvSave;
    private TextView tvWeh;
    private TextView tvWhFriends;
    private int comment_num;

    /**
     * Does not open this activity. It forwards to `GoodsDetailActivity.launch` with an empty third
     * argument.
     */
    public static void launch(Context context, int goods_id) {
        GoodsDetailActivity.launch(context, goods_id, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id the view binder looks up, or binding fails.
        setContentView(R.layout.activity_commodity);
    }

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
        // The progress dialog shown here is dismissed by `loadData`'s completion or error
        // callback.
        hideLoadingLayout();
        showProgressDialog();
        instance = RequestModel.getInstance();
        goodId = getIntent().getIntExtra("good_id", 0);
        imgUrlData = new ArrayList<>();
        // `getHitRect` gives the scroll view's bounds, and `getLocalVisibleRect` reports whether
        // any part of the banner is still on screen. While it is, the header stays transparent
        // with the title hidden. Once the banner scrolls fully off, the header turns white, shows
        // the title and swaps the back icon.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                if (banner.getLocalVisibleRect(scrollBounds)) {
                    tvGoodsTitles.setVisibility(View.GONE);
                    llGoodsTitles.setBackgroundResource(R.color.transparent);
                    avBack.setImageResource(R.drawable.nav_btn_back_black);
                } else {
                    tvGoodsTitles.setVisibility(View.VISIBLE);
                    llGoodsTitles.setBackgroundResource(R.color.white);
                    avBack.setImageResource(R.drawable.let_btn);
                }
            }
        });
        // `setFlags` replaces the paint's flags with the strike-through flag alone, which crosses
        // out the old price.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextMyUtils.changeFont(this, tvMoney);

        // `commentData` is the list the adapter reads, and `loadData` fills it in place. Replacing
        // the list object would detach it from an adapter that already exists.
        commentData = new ArrayList<>();
        if (adapterComment == null) {
            // Each comment row shows the avatar, name, time, text, star score and an optional
            // image grid.
            adapterComment = new CommonAdapter<InfoBean.CommentBean>(this, R.layout.item_comment, commentData) {
                @Override
                protected void convert(ViewHolder holder, InfoBean.CommentBean bean, int position) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    RecyclerView imgRlist = holder.getView(R.id.rl_list_comment_img);
                    RoundImageView img = holder.getView(R.id.iv_img);
                    TextView tvComment = holder.getView(R.id.tv_comment);
                    // Long comments are cut to two lines ending in an ellipsis. The full text is
                    // reached by tapping through to `CommentActivity`.
                    tvComment.setLines(2);
                    tvComment.setEllipsize(TextUtils.TruncateAt.END);
                    MyRatingBar scoreStartView = holder.getView(R.id.ssv);
                    InfoBean.CommentBean.UserBean user = bean.getUser();
                    // Without a user object, the avatar and name are not set for this row and keep
                    // whatever the holder showed before.
                    if (user != null) {
                        ImageUtil.setImage(getApplicationContext(), user.getHead_img(), img, R.drawable.img_defaulthead);
                        holder.setText(R.id.tv_name, user.getNickname());
                    }
                    holder.setText(R.id.tv_time, bean.getAdd_time());
                    holder.setText(R.id.tv_comment, bean.getContent());
                    String score = bean.getScore();
                    // `Float.parseFloat` throws on a null or non-numeric score.
                    scoreStartView.setStarRating(Float.parseFloat(score));
                    // Tapping the user area or the comment text opens the full comment list for
                    // this product.
                    holder.getView(R.id.rl_user).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            CommentActivity.launch(CommodityDetailActivity.this, goodId);
                        }
                    });
                    tvComment.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            CommentActivity.launch(CommodityDetailActivity.this, goodId);
                        }
                    });
                    if (bean.getImages() != null) {
                        List<LocalMedia> medias = new ArrayList<>();
                        for (String imgList : bean.getImages()) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(Url.baseUrl + imgList);
                            medias.add(localMedia);
                        }
                        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(CommodityDetailActivity.this, R.layout.img_details, bean.getImages()) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                ImageView img = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(getApplicationContext(), s.startsWith("http") ? s : Url.baseUrl + s, img, R.drawable.img_defaultimg);
                            }
                        };
                        // The comment images are laid out four per row.
                        imgRlist.setLayoutManager(new GridLayoutManager(CommodityDetailActivity.this, 4));
                        imgRlist.setAdapter(commonAdapter);
                        // `medias` was built from `bean.getImages()` in the same order as the
                        // grid, so the tapped position indexes the matching preview item.
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // 预览图片 可以自定义主题
                                PictureSelector.create(CommodityDetailActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .openExternalPreview(position, medias);
                            }
                        });
                    }
                }
            };
        } else {
            adapterComment.notifyDataSetChanged();
        }
        // The adapter is attached before any data arrives. The rows appear when `loadData`
        // completes and notifies the adapter.
        rvComment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvComment.setAdapter(adapterComment);
        specListBeans = new ArrayList<>();
        // The product data and the cart badge load in parallel, and neither waits for the other.
        loadData(goodId);
        loadCartNum();
    }

    //商品购买弹出框

    private void showDialogBuy(String typeBtn) {
        // `typeBtn` becomes the pay button's text, and the button's click handler switches on that
        // text. The labels "立即兑换" and "立即购买" order, "加入购物车" adds to the cart, and "确定" only saves
        // the selection.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.popwindow_buy;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                //控件
                Button btPay = conentView.findViewById(R.id.bt_pay);
                tvNum = conentView.findViewById(R.id.tv_num_tag);
                LinearLayout llNum = conentView.findViewById(R.id.ll_num);
                tvNum.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 5));
                // Type-3 goods hide the quantity row and, below, disable minus and plus. The
                // quantity therefore stays at whatever `indexNum` already holds.
                if (goodsType == 3) {
                    tvNum.setVisibility(View.GONE);
                    llNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    llNum.setVisibility(View.VISIBLE);
                }

                btPay.setText(typeBtn);
                RoundImageView ivPic = conentView.findViewById(R.id.iv_goods_img); //图片
                TextView tvText = conentView.findViewById(R.id.tv_text); //标题
                tvSelectNum = conentView.findViewById(R.id.tv_select_num);
                TextView tvIntegral = conentView.findViewById(R.id.tv_integral);//价格
                TextView tvIntegralTag1 = conentView.findViewById(R.id.tv_integral_tag1); // 购物币
                TextView tvIntegralTag2 = conentView.findViewById(R.id.tv_integral_tag2);//积分
                TextView tvOldPric = conentView.findViewById(R.id.tv_old_price);
                tvOldPric.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPric.setText("￥" + old_price);
                TextView tvLess = conentView.findViewById(R.id.tv_less);
                TextView tvAdd = conentView.findViewById(R.id.tv_add);
                // `indexNum` keeps its value between dialogs. `onDismiss` resets only this label
                // to "1", so the next dialog shows `indexNum` again.
                tvSelectNum.setText("" + indexNum);
                // Type 2 shows the points tag, and every other type shows the coin tag.
                if (goodsType == 2) {
                    tvIntegralTag1.setVisibility(View.GONE);
                    tvIntegralTag2.setVisibility(View.VISIBLE);
                } else {
                    tvIntegralTag1.setVisibility(View.VISIBLE);
                    tvIntegralTag2.setVisibility(View.GONE);
                }
                if (goodsType == 3) {
                    tvLess.setEnabled(false);
                    tvAdd.setEnabled(false);
                } else {
                    tvLess.setEnabled(true);
                    tvAdd.setEnabled(true);
                }
                tvLess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity cannot drop below 1; pressing minus at 1 just redraws "1".
                        if (indexNum > 1)
                            indexNum--;
                        tvSelectNum.setText("" + indexNum);
                    }
                });
                tvAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // There is no cap here. A quantity above `stock` is rejected only when the
                        // pay button is pressed.
                        indexNum++;
                        tvSelectNum.setText("" + indexNum);
                    }
                });
                final ShoppingSelectView shoppingSelectView = conentView.findViewById(R.id.ssv);
                // Equal sizes of the two id lists are taken to mean every spec group has a choice.
                // Only then is the price requested, with the ids comma-joined; for example,
                // ["12","15"] is sent as "12,15". The reply updates the shown price, `spId` and
                // `stock`.
                shoppingSelectView.setOnSelectedListener(new OnSelectedListener() {

                    @Override
                    public void onSelected(String title, String smallTitle, int id, int specId) {
                        Logger.e(id + "规格Id" + specId);
                        List<String> goodsID = shoppingSelectView.getSelectId();
                        List<String> spID = shoppingSelectView.getSelectSpecId();
                        String goodsLiseID = TextUtils.join(",", goodsID);
                        if (goodsID.size() == spID.size()) {
                            showProgressDialog();
                            instance.postFormRequestData("/api/index/price",
                                    RequestParamUtils.price(goodId, goodsLiseID),
                                    CommodityDetailActivity.this, PriceBean.class, new DataCallBack<PriceBean>() {
                                        @Override
                                        public void onSuccess(PriceBean bean) {
                                            dismissProgressDialog();
                                            tvIntegral.setText(bean.getList().getPrice());
                                            spId = bean.getList().getId();
                                            stock = bean.getList().getStock();
                                        }

                                        @Override
                                        public void onFail(ErrorInfo errorInfo) {
                                            dismissProgressDialog();
                                        }
                                    });
                        } else {
                            Logger.e("请选择规格");

                        }
                    }
                });
                // The listener is set before the data, so any selection the selector makes while
                // loading already triggers the listener.
                shoppingSelectView.setData(specListBeans);
                tvText.setText(mTitleText);
                // The header shows the product's base price until a full spec choice fetches the
                // spec's price.
                tvIntegral.setText(mGoodsPic);
                ImageUtil.setImage(getApplicationContext(), Url.baseUrl + mPic, ivPic, R.drawable.img_defaultimg);
                btPay.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The quantity is read back from the label, so it matches what the user
                        // last saw.
                        String num = tvSelectNum.getText().toString();
                        List<String> goodsID = shoppingSelectView.getSelectId();
                        List<String> specId = shoppingSelectView.getSelectSpecId();

                        String goodsLiseID = TextUtils.join(",", goodsID);
                        String specLiseID = TextUtils.join(",", specId);

                        if (goodsID.size() == specId.size()) {
                            // The cases must match the labels passed to `showDialogBuy` exactly.
                            // Any other label falls through without action but still closes the
                            // dialog.
                            switch (btPay.getText().toString()) {
                                case "立即兑换":
                                case "立即购买":
                                    // A user without a phone number is sent to bind one instead of
                                    // ordering.
                                    if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                                        showJumpViewDialog("前往绑定手机号");
                                    } else {
                                        // A `break` here leaves only the switch, so the dialog
                                        // still closes. For example, with `stock` 2 and the label
                                        // "3", the toast shows, no request is sent and the dialog
                                        // is dismissed.
                                        int storNum = Integer.valueOf(num);
                                        if (storNum > stock) {
                                            showTipToast("库存不足");
                                            break;
                                        }
                                        // Once the order request succeeds, the confirm page is
                                        // opened with the label "立即购买", whichever buy label
                                        // started the order.
                                        instance.postFormRequestData("/api/order/buy", RequestParamUtils
                                                        .buy(UserUtil.getInstanse().getToken(), goodId + "", num, spId + "",
                                                                "2", ""), CommodityDetailActivity.this,
                                                BuyBean.class, new DataCallBack<BuyBean>() {

                                                    @Override
                                                    public void onSuccess(BuyBean buyBean) {
                                                        ConfirmOrderActivity.launch(CommodityDetailActivity.this,
                                                                can_change, num,
                                                                goodId + "", spId, "立即购买");

                                                    }

                                                    @Override
                                                    public void onFail(ErrorInfo errorInfo) {

                                                    }
                                                });
                                    }
                                    break;
                                case "加入购物车":
                                    int storNum = Integer.valueOf(num);
                                    if (storNum > stock) {
                                        showTipToast("库存不足");
                                        break;
                                    }
                                    addShoppingCart(num);
                                    break;
                                // Only the spec id and quantity are stored here. The buy and
                                // redeem buttons later send them without reopening this dialog.
                                case "确定":
                                    selectSpid = spId;
                                    selectNum = num + "";
                                    break;
                            }
                            Logger.e("选择？》》》" + goodsLiseID + "规格》》" + specLiseID + "数量？》》" + num);
                            // The dialog closes after every case of the switch, including the
                            // phone-binding prompt and the stock toast.
                            dialog.dismiss();
                        } else {
                            // The dialog stays open until a choice is made in every spec group.
                            showTipToast("请选择规格");
                        }
                    }
                });

            }

            @Override
            public void onDismiss() {
                tvSelectNum.setText("1");
            }
        });
    }

    //加入购物车
    private void addShoppingCart(String num) {
        // On success, `true` is posted under "cart_refresh" and the cart badge is reloaded. A
        // failure is silent.
        instance.postFormRequestData("/api/user/addCart", RequestParamUtils.addCart(UserUtil.getInstanse().getToken(), goodId,
                spId, num), CommodityDetailActivity.this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                showSuccessToast("已加入购物车");
                EventBus.getDefault().post(true, "cart_refresh");
                loadCartNum();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {

            }
        });
    }


    //商品数据
    private void loadData(int goodsId) {
        // The info and spec requests run concurrently. `merge` emits each result as it arrives, so
        // either branch below may run first. The completion callback fires only after both
        // requests succeed, and the first error ends the stream.
        Observable<InfoBean> infoBeanObservable = RxHttp.postForm("/api/index/info")
                .addAll(RequestParamUtils.info(goodsId, UserUtil.getInstanse().getToken()))
                .asDataParser(InfoBean.class);

        // The spec request reads the field `goodId` rather than the `goodsId` parameter. The only
        // call passes `goodId`, so the two values are the same.
        Observable<SpecListBean> specBeanObservable = RxHttp.postForm("/api/index/spec")
                .addAll(RequestParamUtils.spec(goodId))
                .asDataParser(SpecListBean.class);


        Observable.merge(infoBeanObservable, specBeanObservable)
                .as(RxLife.asOnMain(this)) //感知生命周期并在主线程回调
                .subscribe(o -> {
                    // The two response types are told apart with `instanceof`, since the merged
                    // stream carries both.
                    if (o instanceof InfoBean) {
                        InfoBean.GoodsBean goods = ((InfoBean) o).getGoods();
                        InfoBean infoBean = (InfoBean) o;
                        infoBean.getBind_tel();
                        can_change = infoBean.getCan_change();
                        reason = infoBean.getReason();
                        comment_num = infoBean.getComment_num();
                        tvGoodsTitles.setText(goods.getTitle());
                        initBanner(goods.getImages());
                        tvContext.setText(goods.getTitle());
                        old_price = goods.getMoney().getOld_price();
                        tvOldMoney.setText("￥" + old_price);
                        goodsType = goods.getType();
                        // Type 1 shows monthly sales, favouriting and sharing. Type 2 shows the
                        // redeem button, hides favouriting and comments, and keeps the share
                        // icon's space while making it invisible. Any other type, such as 3, is
                        // like type 2 except that sharing stays visible.
                        if (goodsType == 1) {
                            tvSales.setText("月销" + goods.getPay_num());
                            tvMoney.setText(goods.getMoney().getPrice());
                            tvMoneyTag.setVisibility(View.VISIBLE);
                            llBtn.setVisibility(View.VISIBLE);
                            ivCollection.setVisibility(View.VISIBLE);
                            ivCollectionTag.setVisibility(View.VISIBLE);
                            tvMoneTag.setVisibility(View.GONE);
                            ivShare.setVisibility(View.VISIBLE);
                        } else if (goodsType == 2) {
                            tvSales.setText("兑换" + goods.getPay_num());
                            tvMoney.setText(goods.getMoney().getPrice());
                            tvMoneTag.setVisibility(View.VISIBLE);
                            tvMoney.getText().toString();
                            tvMoneyTag.setVisibility(View.GONE);
                            tvRedeemNow.setVisibility(View.VISIBLE);
                            ivCollection.setVisibility(View.GONE);
                            ivCollectionTag.setVisibility(View.GONE);
                            ivShare.setVisibility(View.INVISIBLE);
                            llCOmmnet.setVisibility(View.GONE);
                        } else {
                            ivShare.setVisibility(View.VISIBLE);
                            llCOmmnet.setVisibility(View.GONE);
                            tvMoneTag.setVisibility(View.GONE);
                            tvSales.setText("兑换" + goods.getPay_num());
                            tvMoney.setText(goods.getMoney().getPrice());
                            tvMoneyTag.setVisibility(View.VISIBLE);
                            tvRedeemNow.setVisibility(View.VISIBLE);
                            ivCollection.setVisibility(View.GONE);
                            ivCollectionTag.setVisibility(View.GONE);
                        }

                        tvExpress.setText("快递" + goods.getMoney().getFreight_money());

                        // The product description is rendered as HTML in the web view.
                        WebViewUtils.getHtmlStr(goods.getDesc(), webDetail);

                        String titleText = goods.getTitle();
                        String pic = goods.getPic();
                        String goodsPic = goods.getMoney().getPrice();
                        mTitleText = titleText;
                        mPic = pic;
                        mGoodsPic = goodsPic;

                        // A null comment list leaves the previous comments in place. The adapter
                        // sees any change only after `notifyDataSetChanged` runs when the stream
                        // completes.
                        List<InfoBean.CommentBean> comment = ((InfoBean) o).getComment();
                        if (comment != null) {
                            commentData.clear();
                            commentData.addAll(comment);
                        }
                        // `is_keep` equal to 1 marks the product as already favourited. It also
                        // sets the starting state that `requestCollection` flips.
                        if (goods.getIs_keep() == 1) {
                            isCollection = true;
                            ivCollection.setImageResource(R.mipmap.btn_shoucang_pressed);
                        } else {
                            isCollection = false;
                            ivCollection.setImageResource(R.mipmap.btn_shoucang_defaylt);
                        }
                        if (commentData.isEmpty()) {
                            tvCommentNum.setText("暂无商品评价");
                            arrowView.setVisibility(View.INVISIBLE);
                        } else {
                            arrowView.setVisibility(View.VISIBLE);
                            // `s.length() - 2` is passed as the end position of the coloured part.
                            // For 12 comments, `s` has six characters, so positions 1 and 4 are
                            // passed.
                            String s = "共" + infoBean.getComment_num() + "条评价";
                            XUtil.setPartTextColor(tvCommentNum, s, getResources().getColor(R.color.color_fe), 1, s.length() - 2, 45);
                        }
                    } else if (o instanceof SpecListBean) {
                        // The contents are replaced in place, so a purchase dialog opened later
                        // sees the new specs.
                        List<SpecListBean.ListBean> list = ((SpecListBean) o).getList();
                        specListBeans.clear();
                        specListBeans.addAll(list);
                    }
                }, throwable -> {
                    // If either request fails, `onComplete` never runs. Comments filled in just
                    // before the failure are then never pushed to the list.
                    dismissProgressDialog();
                    Logger.e(throwable.getMessage());
                }, () -> {
                    dismissProgressDialog();
                    if (adapterComment != null)
                        adapterComment.notifyDataSetChanged();
                });
    }


    /**
     * Two lists are built from `imgList` in the same order: full paths for the preview and full
     * URLs for the banner. A banner position therefore indexes both. `imgList` must be non-null.
     */
    private void initBanner(List<String> imgList) {

        List<LocalMedia> medias = new ArrayList<>();
        for (String imgurl : imgList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Url.baseUrl + imgurl);
            medias.add(localMedia);
        }

        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            urlList.add(Url.baseUrl + imgList.get(i));
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImage2Loader());
        banner.setImages(urlList);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // The banner advances every 2000 ms. `onStart` and `onStop` resume and pause this
        // auto-play.
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PictureSelector.create(CommodityDetailActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, medias);
            }
        });
        banner.start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsTypeAdapter != null)
            goodsTypeAdapter = null;
        if (adapterComment != null)
            adapterComment = null;

    }

    //点击事件
    @OnClick({R.id.bt_shopping_cart, R.id.iv_collection, R.id.bt_buy, R.id.av_back,
            R.id.rl_format, R.id.rl_comment, R.id.iv_customer, R.id.tv_redeem_now,
            R.id.tv_share, R.id.iv_home, R.id.iv_care})
    public void onViewClicked(View view) {
        // A logged-out user can only go back. Every other click on a bound view opens the login
        // screen.
        if (UserUtil.getInstanse().getLogin()) {
            switch (view.getId()) {
                case R.id.av_back:
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.iv_collection:
                    requestCollection();
                    break;
                case R.id.tv_share:
                    // Sharing is for members only. Other users get a prompt whose confirm button
                    // posts to "tip_type" and then closes this screen.
                    if (UserUtil.getInstanse().getIsMmber()) {
                        showShareDialog();
                    } else
                        showDialog();
                    break;
                case R.id.iv_customer:
                    break;
                case R.id.rl_comment:
                    // With no comments, tapping the comment row does nothing.
                    if (!commentData.isEmpty())
                        CommentActivity.launch(CommodityDetailActivity.this, goodId);
                    break;
                case R.id.rl_format:
                    showDialogBuy("确定");
                    break;
                case R.id.iv_home:
                    // The tag carries a trailing space, and a subscriber must use exactly the same
                    // string. The value 0 is posted here, while the care icon posts 2.
                    EventBus.getDefault().post(0, "shopping_earn_points ");
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.bt_shopping_cart:
                    showDialogBuy("加入购物车");
                    break;
                case R.id.bt_buy:
                    // Without a saved selection the dialog opens. With one, the buy request is
                    // sent and then the confirm request in `getData`.
                    if (TextUtils.isEmpty(selectSpid)) {
                        showDialogBuy("立即购买");
                    } else {
                        instance.postFormRequestData("/api/order/buy", RequestParamUtils
                                        .buy(UserUtil.getInstanse().getToken(), goodId + "", selectNum, "" + selectSpid,
                                                "2", ""), CommodityDetailActivity.this,
                                BuyBean.class, new DataCallBack<BuyBean>() {

                                    @Override
                                    public void onSuccess(BuyBean buyBean) {
                                        getData(false);
                                    }

                                    @Override
                                    public void onFail(ErrorInfo errorInfo) {

                                    }
                                });
                    }
                    break;
                case R.id.iv_care:
                    EventBus.getDefault().post(2, "shopping_earn_points ");
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.tv_redeem_now:
                    if (UserUtil.getInstanse().getIsMmber()) {
                        // Redeeming type-3 goods while `can_change` is 3 shows a tip instead of
                        // ordering, and `return` skips the rest. The tip's buy button posts 0
                        // under the same tag as the home icon and closes this screen.
                        if (goodsType == 3) {
                            if (can_change == 3) {
                                DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
                                    @Override
                                    public int getLayoutId() {
                                        return R.layout.tip;
                                    }

                                    @Override
                                    public void initView(Dialog dialog, View conentView) {
                                        ImageView ivClose = conentView.findViewById(R.id.iv_close);
                                        TextView tvCruel = conentView.findViewById(R.id.tv_cruel);
                                        TextView tvBuy = conentView.findViewById(R.id.tv_buy);
                                        ivClose.setOnClickListener(new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        tvCruel.setOnClickListener(new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        tvBuy.setOnClickListener(new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View v) {
                                                EventBus.getDefault().post(0, "shopping_earn_points ");
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                return;
                            }
                        }
                        // The dialog is shown unless both the saved quantity and the saved spec
                        // exist. When both exist, the request sends `spId`, the value last set by
                        // a price reply, while the buy button sends `selectSpid`.
                        if (TextUtils.isEmpty(selectNum) || TextUtils.isEmpty(selectSpid)) {
                            showDialogBuy("立即兑换");
                        } else {
                            instance.postFormRequestData("/api/order/buy", RequestParamUtils
                                            .buy(UserUtil.getInstanse().getToken(), goodId + "", selectNum, spId,
                                                    "2", ""), CommodityDetailActivity.this,
                                    BuyBean.class, new DataCallBack<BuyBean>() {

                                        @Override
                                        public void onSuccess(BuyBean buyBean) {
                                            ConfirmOrderActivity.launch(CommodityDetailActivity.this,
                                                    can_change, selectNum,
                                                    goodId + "", String.valueOf(spId), "立即购买");
                                        }

                                        @Override
                                        public void onFail(ErrorInfo errorInfo) {

                                        }
                                    });
                        }
                    } else
                        showMemblemDailog();
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.av_back:
                    AppManager.getAppManager().finishActivity();
                    break;
                default:
                    LoginActivity.launch(this);
                    break;
            }
        }
    }

    /**
     * Picks the order endpoint: cart checkout, free buy for types 2 and 3, or buy-now; the goods
     * and spec ids come from this screen's saved selection, the other parameters from this
     * activity's intent extras, and "num" falls back to 1.
     */
    private void getData(boolean isCart) {
        Map<String, Object> map = new HashMap<>();
        String url;
        // The only call in this class passes `false`, so the cart branch and its "ids" extra are
        // not used from here.
        if (isCart) {
            url = "/api/v2/order/cartBuy";
            map.put("token", UserUtil.getInstanse().getToken());
            map.put("ids", getIntent().getStringExtra("ids"));
        } else {
            if (goodsType == 2 || goodsType == 3) {
                url = "/api/v2/order/freeBuy";
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("goods_id", goodId + "");
                map.put("spec_id", selectSpid);
                // The free-buy endpoint takes the quantity as "goods_num" and buy-now takes it as
                // "num". Both read the intent's "num" extra, defaulting to 1, rather than
                // `selectNum`.
                map.put("goods_num", getIntent().getIntExtra("num", 1));
            } else {
                url = "/api/v2/order/buyNow";
                map.put("token", UserUtil.getInstanse().getToken());
                map.put("goods_id", goodId + "");
                map.put("spec_id", selectSpid);
                map.put("num", getIntent().getIntExtra("num", 1));
                // "room_id" is sent only when the intent carries a non-empty value.
                String room_id = getIntent().getStringExtra("room_id");
                if (!TextUtils.isEmpty(room_id))
                    map.put("room_id", room_id);
            }
        }

        if (requestModel == null)
            requestModel = RequestModel.getInstance();
        // Both branches use the same callbacks. The reply is parsed from a raw string, and only
        // code 200 opens the confirm page; otherwise the server's message is shown.
        if (goodsType == 2 || goodsType == 3) {
            requestModel.postFormRequestDataII(url, map, this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        ConfirmOrderActivity.launch(CommodityDetailActivity.this,
                                can_change, selectNum,
                                goodId + "", selectSpid + "", "立即购买");
                    } else {
                        dismissProgressDialog();
                        showTipToast(sallyBean.getMsg());
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        } else {
            requestModel.postFormRequestDataII(url, map, this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                    if (sallyBean.getCode() == 200) {
                        ConfirmOrderActivity.launch(CommodityDetailActivity.this,
                                can_change, selectNum,
                                goodId + "", selectSpid + "", "立即购买");
                    } else {
                        dismissProgressDialog();
                        showTipToast(sallyBean.getMsg());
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
    }

    private void showDialog() {
        DialogUtil.showOKDialog(this, "提示", "非会员不可邀请好友赚积分赢优惠券，\n" +
                "购买指定商品成功即可成为会员", "去购买", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Posts 0 on "tip_type". This activity's own `getShoppingd` also receives that tag
                // and finishes on 0.
                EventBus.getDefault().post(0, "tip_type");
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    //没有身份的对话框
    private void showMemblemDailog() {
        DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.member_tip;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView ivClose = conentView.findViewById(R.id.iv_close);
                ImageView ivOpen = conentView.findViewById(R.id.iv_open);
                ivClose.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                ivOpen.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(CommodityDetailActivity.this, Member2Activity.class));

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 分享弹出框
     */
    private void showShareDialog() {
        // The share buttons get their listeners only when `requestShareData` succeeds. Until then,
        // or if it fails, tapping them does nothing, while the close icon works at once.
        shareDialog = DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView ivClose = conentView.findViewById(R.id.iv_close);
                ivShareCode = conentView.findViewById(R.id.iv_share_code);
                tvSave = conentView.findViewById(R.id.tv_save);
                tvWeh = conentView.findViewById(R.id.tv_wechat);
                tvWhFriends = conentView.findViewById(R.id.tv_wechat_friends);
                shareView = conentView.findViewById(R.id.rl_share_view);
                requestShareData();
                ivClose.setOnClickListener(new OnMultiClickListener() {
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

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        // `msg` must be non-null; only "goHome" closes the screen.
        if (msg.equals("goHome")) {
            finish();
        }
    }

    /**
     * The tag ends with a space. Only the value 3 closes this screen.
     */
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int msg) {
        if (msg == 3) {
            finish();
        }
    }

    /**
     * A `BitmapDrawable` yields the bitmap it holds. Any other drawable is painted onto a new
     * bitmap of its intrinsic size, and a drawable without one, whose intrinsic width or height is
     * -1, makes `createBitmap` throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }


    private void requestShareData() {
        instance.postFormRequestData("/api/v2/index/share", RequestParamUtils
                        .token(UserUtil.getInstanse().getToken()), CommodityDetailActivity.this,
                ShareBean.class, new DataCallBack<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {
                        // The QR code encodes the invite URL from the response. The button wiring
                        // is then posted to the UI thread.
                        ivShareCode.setImageBitmap(QRCode.createQRCode(shareBean.getInvite_url(), 500));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareViewBtn(shareBean);
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });

    }

    /**
     * Each button captures `shareView` as it is currently drawn. The save and WeChat buttons
     * dismiss the dialog before capturing, while the Moments button dismisses it after sending.
     */
    private void shareViewBtn(ShareBean shareBean) {
        tvSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                shareDialog.dismiss();
                Bitmap bitmap = viewTwoBitmap(shareView);
                saveImageToGallery(bitmap);

            }
        });
        tvWeh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                shareDialog.dismiss();
                Bitmap bitmap = viewTwoBitmap(shareView);
                // Every share outcome, including failure and cancel, is reported through
                // `showSuccessToast`, with only the text differing.
                ShareUtil.shareBitmapWeChat(bitmap, Wechat.NAME, shareBean.getTitle(), new ShareUtil.onShareCallBack() {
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
        tvWhFriends.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bitmap bitmap = viewTwoBitmap(shareView);
                ShareUtil.shareBitmapWeChat(bitmap, WechatMoments.NAME, shareBean.getTitle(), new ShareUtil.onShareCallBack() {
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


    //商品收藏
    private void requestCollection() {
        // The same endpoint both adds and removes a favourite. The icon and `isCollection` flip
        // only after a successful reply, so a failed request leaves them unchanged.
        instance.postFormRequestData("/api/Users/getGoodsKeep", RequestParamUtils
                        .info(goodId, UserUtil.getInstanse().getToken()), CommodityDetailActivity.this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!isCollection) {
                            isCollection = true;
                            ivCollection.setImageResource(R.mipmap.btn_shoucang_pressed);
                        } else {
                            isCollection = false;
                            ivCollection.setImageResource(R.mipmap.btn_shoucang_defaylt);
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });

    }

    private void showJumpViewDialog(String title) {
        DialogUtil.showNotTitlerTwoBtnDialog(this, false, "",
                getResources().getColor(R.color.color_33), title,
                getResources().getColor(R.color.color_33), "取消",
                getResources().getColor(R.color.color_cc), "前往",
                getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Only the exact title "前往绑定手机号" opens phone binding. Any other title
                        // opens the pay-password setup.
                        if (title.equals("前往绑定手机号"))
                            startActivity(new Intent(getApplicationContext(), BindingPhoneActivity.class));
                        else {
                            PayPwdActivity.launch(CommodityDetailActivity.this, "设置密码");
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers the case where the banner field is not set when this lifecycle
        // callback runs.
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stopAutoPlay();
    }


    /**
     * Returns null for a null view. A view with zero width or height makes `createBitmap` throw,
     * so it must already be laid out. Without a background, the view is painted over `color_f5`,
     * giving an opaque backdrop since the JPEG written by `saveImageToGallery` keeps no alpha.
     */
    @SuppressLint("ResourceAsColor")
    public static Bitmap viewTwoBitmap(View view) {
        Bitmap ret;
        if (view == null) {
            ret = null;
        } else {
            ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(view.getResources().getColor(R.color.color_f5));
            }
            view.draw(canvas);
        }
        return ret;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a "SallyDiMan" folder on external storage and
     * asks the media scanner to index it. It returns 2 on success and -1 on a file or IO error.
     * The file name is the current time to the second, so two saves within the same second write
     * to the same file and the second replaces the first.
     */
    public int saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "SallyDiMan";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            //最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            showSuccessToast("已保存");
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // The stream is closed on every path, including after an exception.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadCartNum() {
        // The badge is requested only for a logged-in user. A count of 0 hides it, and a failed
        // request leaves it as it was.
        if (UserUtil.getInstanse().getLogin()) {
            RequestModel.getInstance().postFormRequestData("/api/index/cartCount",
                    RequestParamUtils.token(UserUtil.getInstanse().getToken()), CommodityDetailActivity.this,
                    CartNumBean.class, new DataCallBack<CartNumBean>() {
                        @Override
                        public void onSuccess(CartNumBean cartNumBean) {
                            int count = cartNumBean.getCount();
                            if (count == 0) {
                                tvCareNum.setVisibility(View.GONE);
                            } else {
                                tvCareNum.setVisibility(View.VISIBLE);
                                tvCareNum.setText(String.valueOf(count));
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                        }
                    });
        }
    }

    @Subscriber(tag = "tip_type")
    public void getShoppingd(int indext) {
        // Posted by `showDialog`'s confirm button with 0, which closes this screen. Other values
        // are ignored.
        if (indext == 0)
            finish();
    }

}
