/*
 * Shows one product's detail screen. On start and on each pull-to-refresh, getData posts the goods
 * id and token to the info endpoint, and setData fills the banner, prices, shipping, first
 * comment, HTML description, favourite state, rush countdown and notice marquee from the reply.
 * Taps on bound views go through onViewClicked, which can open the spec dialog, toggle the
 * favourite, load share data or open the comment list. In the spec dialog, each tag choice is
 * stored in mapSize and sent to the price endpoint; the reply sets currentStock and
 * currnet_spec_id. The dialog button's label and goodsType then decide between adding to cart,
 * opening order confirmation, or showing the invitation, membership or ineligibility dialogs.
 * goodsData, goodsType and the dialog view fields are written by network callbacks and read by
 * later dialogs, so those dialogs depend on a detail reply having arrived.
 */
package com.eb.sallydiman.view.index.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.GoodsDetailBean;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.GoodsDetailBannerViewHolder;
import com.eb.sallydiman.bean.AddToCardBean;
import com.eb.sallydiman.bean.GoodsSizeBean;
import com.eb.sallydiman.bean.GoodsSizePriceBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.bean.ShareDataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.commodity.CommentActivity;
import com.eb.sallydiman.view.classification.order.ConfirmOrderActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.eb.sallydiman.widget.MyRatingBar;
import com.eb.sallydiman.widget.TimeCountDownView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.ItemViewDelegate;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.xj.marqueeview.base.ViewHolder;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * The fields below are injected by ButterKnife.bind in onCreate, so none of them may be used
 * before that call. showProgressDialog, hideLoadingLayout and the toast helpers are not declared
 * here; they come through BaseActivity.
 */
public class GoodsDetailActivity extends BaseActivity {

    @Bind(R.id.arrowViewTop)
    SignView arrowViewTop;
    @Bind(R.id.tvTopTitle)
    TextView tvTopTitle;
    @Bind(R.id.banner)
    BannerViewPager banner;
    @Bind(R.id.ivLike)
    ImageView ivLike;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.tvOldPrice)
    TextView tvOldPrice;
    @Bind(R.id.tvExpress)
    TextView tvExpress;
    @Bind(R.id.tvSaleNum)
    TextView tvSaleNum;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.rl_list_comment_img)
    RecyclerView rlListCommentImg;
    @Bind(R.id.layoutComment)
    LinearLayout layoutComment;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.ivKeFu)
    ImageView ivKeFu;
    @Bind(R.id.tvAddCart)
    TextView tvAddCart;
    @Bind(R.id.tvNowBuy)
    TextView tvNowBuy;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.rlTop)
    RelativeLayout rlTop;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.ssv)
    MyRatingBar ssv;
    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tvRushPrice)
    TextView tvRushPrice;
    @Bind(R.id.tvOldRushPrice)
    TextView tvOldRushPrice;
    @Bind(R.id.tvRushExpress)
    TextView tvRushExpress;
    @Bind(R.id.ivRush)
    ImageView ivRush;
    @Bind(R.id.tvPriceSign)
    TextView tvPriceSign;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rlIsZheng)
    RelativeLayout rlIsZheng;
    @Bind(R.id.llRush)
    LinearLayout llRush;
    @Bind(R.id.rlSize)
    RelativeLayout rlSize;
    @Bind(R.id.llPrice)
    LinearLayout llPrice;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    @Bind(R.id.timeCountDownView)
    TimeCountDownView timeCountDownView;
    @Bind(R.id.tvPointText)
    TextView tvPointText;


    /**
     * Goods id read from the "id" extra, or 0 when the extra is missing. Every request on this
     * screen sends it as goods_id, and the mini-program share path embeds it.
     */
    int id = 0;
    /**
     * The last detail payload, assigned only in setData. The plus button, the submit handler and
     * the invitation dialog all read it, so they assume a detail response has already arrived.
     */
    GoodsDetailBean.DataBean goodsData;
    /**
     * Main picture path from the detail reply. It is reused as the size dialog's cover and the
     * invitation dialog's cover, and, after Url.baseUrl plus a slash, as the mini-program share
     * image.
     */
    String goodsPic = "";
    RequestModel requestModel;
    /**
     * Mirrors the server's is_keep flag after each detail load; requestCollection flips it, and
     * the heart icon with it, on every successful call.
     */
    boolean isCollection;
    /**
     * setData treats type 5 as a rush sale. Any value other than 2 or 3, including 5, takes the
     * money-price path.
     */
    int goodsType;//2 积分商品 3 兑换商品

    //规格行位置 -> 选中的规格id
    Map<Integer, String> mapSize = new HashMap<>();
    /**
     * Stock of the spec resolved by the last price lookup. The plus button treats 0 as unknown and
     * caps the quantity at 9999 instead of checking it.
     */
    int currentStock;//库存
    /**
     * Spec id returned by the price lookup. showSizeDialog resets it to 0, and the submit button
     * refuses to continue while it is 0, so ordering needs a successful price reply after the
     * dialog opens.
     */
    int currnet_spec_id;
    //dialog
    RoundImageView ivSizeDialogCover;
    /**
     * Views of the size dialog that is currently open, captured in its initView so the
     * asynchronous price reply can update cover, price and quantity. They always point at the
     * dialog opened most recently.
     */
    TextView tvDialogName;
    TextView tvDialogPrice;
    TextView tvDialogNum;
    /**
     * Optional "room_id" extra. It is sent with add-to-cart and, when non-empty, changes the
     * buy-now order type from 1 to 6.
     */
    String room_id;

    /**
     * Starts this screen for one goods id. room_id may be null; the buy-now path treats null the
     * same as empty through TextUtils.isEmpty.
     */
    public static void launch(Context context, int id, String room_id) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class)
                .putExtra("id", id)
                .putExtra("room_id", room_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding must come after setContentView, because ButterKnife looks up the annotated ids
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        // Keeps the base title bar visible. Its text starts empty (setTitleText below) and setData
        // later passes the goods title to setTitleText.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    protected void initData() {
        // Both extras are read before initView and getData, because getData's request body needs
        // id.
        id = getIntent().getIntExtra("id", 0);
        room_id = getIntent().getStringExtra("room_id");
        // Only the shared RequestModel instance is used for requests here, except the poster
        // download, which uses RxHttp directly.
        requestModel = RequestModel.getInstance();
        initView();
        getData();
    }

    private void initView() {
        // Marks load-more as finished with no more data, so pull-to-refresh is the only gesture.
        // Each refresh re-requests the whole detail, and setData rebuilds every view.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取数据
                getData();
            }
        });
    }

    /**
     * 获取商品详情数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("goods_id", id);

        // The reply is requested as a raw String so the status code can be read through SallyBean
        // first; the full GoodsDetailBean is parsed only when the code is 200.
        requestModel.postFormRequestDataII("/api/v2/index/info", map, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading layout and the refresh spinner are both cleared before the code is
                // checked, so they end whichever branch follows.
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();

                Gson gson = new Gson();
                SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                // Code 200 fills the screen. Code 405 asks the current activity, cast to
                // BaseTokenInvalidActivity, to show the token-expired dialog. Any other code
                // toasts the server message and closes this screen.
                if (sallyBean.getCode() == 200) {
                    GoodsDetailBean goodsDetailBean = gson.fromJson(s, GoodsDetailBean.class);
                    setData(goodsDetailBean.getData());
                } else if (sallyBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(sallyBean.getMsg());
                    finish();
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // A transport failure shows the network-error toast and closes the screen
                // outright, so a failed refresh also leaves the page.
                showErrorToast("网络异常");
                finish();
            }
        });
    }

    /**
     * 赋值数据
     */
    private void setData(GoodsDetailBean.DataBean data) {
        // goodsData and goodsPic are stored first because the size, invitation and share dialogs
        // read them later.
        goodsData = data;
        goodsPic = data.getGoods().getPic();

        // The banner is rebuilt from the image path list on every load, refreshes included.
        setBanner(data.getGoods().getImages());

        XUtil.setText(tvTopTitle, data.getGoods().getTitle());
        // The same title fills the custom top bar and the base title bar.
        setTitleText(data.getGoods().getTitle());
        TextMyUtils.changeFont(this, tvPrice);
        XUtil.setText(tvGoodsName, data.getGoods().getTitle());
        goodsType = data.getGoods().getType();
        // Money path, taken by every type except 2 and 3: the currency sign shows, the points text
        // hides, the price is formatted by FormatUtil, and sales read as a monthly count.
        if (goodsType != 2 && goodsType != 3) {
            //非积分商品以及兑换商品，取钱的价格
            //邀请人数未满时显示邀请兑换
            if (data.getInvitation() != null && data.getInvitation().size() != data.getGoods().getInvitation_user() && data.getGoods().getInvitation_user() != 0) {
                tvNowBuy.setText("邀请兑换");
            }

            tvPriceSign.setVisibility(View.VISIBLE);
            tvPointText.setVisibility(View.GONE);

            XUtil.setText(tvPrice, FormatUtil.setDoubleToString(data.getGoods().getMoney().getPrice()));
            XUtil.setText(tvSaleNum, "月销" + data.getGoods().getPay_num());

        } else {
            //积分商品，则积分的价格
            if (goodsType == 2) {
                //积分商品
                tvPriceSign.setVisibility(View.GONE);
                // Points goods show the points text instead of the currency sign; exchange goods
                // keep the currency sign.
                tvPointText.setVisibility(View.VISIBLE);
            } else {
                //兑换
                tvPriceSign.setVisibility(View.VISIBLE);
                tvPointText.setVisibility(View.GONE);
            }
            // Points and exchange prices are shown as the raw server value, while the money path
            // passes them through FormatUtil first.
            XUtil.setText(tvPrice, data.getGoods().getMoney().getPrice());
            XUtil.setText(tvSaleNum, "兑换" + data.getGoods().getPay_num());
            // For types 2 and 3 only the buy button stays in the bottom bar.
            ivKeFu.setVisibility(View.GONE);
            ivLike.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.GONE);
            //不是普通商品，隐藏客服、收藏、分享和加入购物车
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvNowBuy.getLayoutParams();
            // The remaining button gets 43dp margins on both sides, converted to pixels, and the
            // changed params are set back on the view.
            lp.setMargins(DisplayUtil.dip2px(getApplicationContext(), 43f), 0, DisplayUtil.dip2px(getApplicationContext(), 43f), 0);
            tvNowBuy.setLayoutParams(lp);

            // A null list, or a count equal to invitation_user, means the requirement is met. For
            // example, 2 of 2 gives "立即兑换" and 1 of 2 gives "邀请兑換" in the label set here as
            // "邀请兑换".
            if (data.getInvitation() == null || data.getInvitation().size() == data.getGoods().getInvitation_user()) {
                tvNowBuy.setText("立即兑换");
            } else {
                tvNowBuy.setText("邀请兑换");
            }
        }


        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The old price always carries a yuan sign and FormatUtil formatting, whatever the goods
        // type.
        XUtil.setText(tvOldPrice, "￥" + FormatUtil.setDoubleToString(data.getGoods().getMoney().getOld_price()));
        // free_shipping 1 shows the free-shipping text; any other value shows the express label
        // followed by the formatted freight amount.
        if (data.getGoods().getFree_shipping() == 1) {
            //包邮
            XUtil.setText(tvExpress, "包邮");
        } else {
            //快递
            XUtil.setText(tvExpress, "快递" + FormatUtil.setDoubleToString(data.getGoods().getMoney().getFreight_money()));
        }

        // The count shows the server's comment_num, which is separate from the comment list; only
        // the list's first entry is displayed.
        XUtil.setText(tvCommentNum, data.getComment_num() + "条");
        //设置评论
        if (data.getComment().size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);

            // When the first comment has no user, the name and avatar views are left as they were.
            if (data.getComment().get(0).getUser() != null) {
                XUtil.setText(tvName, data.getComment().get(0).getUser().getNickname());
                ImageUtil.setImage(getApplicationContext(), data.getComment().get(0).getUser().getHead_img(), ivImg, R.drawable.img_defaulthead);
            }

            XUtil.setText(tvTime, data.getComment().get(0).getAdd_time());
            XUtil.setText(tvComment, data.getComment().get(0).getContent());
            // The score is parsed with Float.valueOf, so a score string that is not a number
            // throws NumberFormatException.
            ssv.setStarRating(Float.valueOf(data.getComment().get(0).getScore()));
            // The thumbnail grid is built from the same list, again using only its first comment.
            setCommentImg(data.getComment());
        } else {
            layoutComment.setVisibility(View.GONE);
        }

        String desc = data.getGoods().getDesc();
        if (desc != null) {
            // The description is wrapped in a div with an inline style, so images inside
            // paragraphs scale to the WebView's width.
            String detailHtml = "<div class=\"desc\">\n" + "    <style>.desc p img{width: 100%}</style>" + desc + "</div>";
            webView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
        } else {
            // A null desc loads an empty page, so a refresh clears any earlier description.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        int is_keep = data.getGoods().getIs_keep();
        if (is_keep == 1) {
            isCollection = true;
            ivLike.setImageResource(R.mipmap.xihuan_pressed);
        } else {
            isCollection = false;
            ivLike.setImageResource(R.mipmap.xihuan);
        }

        // quality_goods 1 shows the badge. Otherwise INVISIBLE hides it but, unlike GONE, keeps
        // its space in the layout.
        if (data.getGoods().getQuality_goods() == 1) {
            //是质采
            rlIsZheng.setVisibility(View.VISIBLE);
        } else {
            rlIsZheng.setVisibility(View.INVISIBLE);
        }

        // Type 5 replaces the normal price row and shipping line with the rush row and a countdown
        // to end_time. The callback below restores the normal rows when the countdown completes.
        if (data.getGoods().getType() == 5) {
            //秒购
            llPrice.setVisibility(View.GONE);
            tvExpress.setVisibility(View.GONE);
            llRush.setVisibility(View.VISIBLE);

            //倒计时 背景 = 宽度，高度，文字大小 : 00 : 00 :00
            timeCountDownView.setNumWidth(DisplayUtil.dip2px(getApplicationContext(), 23f), DisplayUtil.dip2px(getApplicationContext(), 12f));
            // Digit box size and text size are given in dp and converted to pixels for the
            // countdown view.
            timeCountDownView.setText(DisplayUtil.dip2px(getApplicationContext(), 13f), ":", ":", ":", "");
            // The rush row repeats the money-path formatting for the price, old price and shipping
            // text, because the normal row is hidden.
            XUtil.setText(tvRushPrice, FormatUtil.setDoubleToString(data.getGoods().getMoney().getPrice()));

            tvOldRushPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            XUtil.setText(tvOldRushPrice, "￥" + FormatUtil.setDoubleToString(data.getGoods().getMoney().getOld_price()));

            if (data.getGoods().getFree_shipping() == 1) {
                //包邮
                XUtil.setText(tvRushExpress, "包邮");
            } else {
                //快递
                XUtil.setText(tvRushExpress, "快递" + FormatUtil.setDoubleToString(data.getGoods().getMoney().getFreight_money()));
            }
            long endTime = data.getGoods().getEnd_time();
            Log.e("xing", "endTime = " + endTime);
            // end_time goes to the countdown view unconverted, after being logged under the "xing"
            // tag.
            timeCountDownView.setEndTime(endTime);

            timeCountDownView.setCountDownCom(new TimeCountDownView.CountDown() {
                @Override
                public void onCompelete() {
                    //秒杀结束之后，切换为正常模式
                    llPrice.setVisibility(View.VISIBLE);
                    // Finishing the countdown only swaps visibility back. The prices already set
                    // on the normal row stay as loaded.
                    tvExpress.setVisibility(View.VISIBLE);
                    llRush.setVisibility(View.GONE);
                }
            });

        } else {
            // Non-rush goods reset all three rows explicitly, so after a refresh the layout
            // matches the new type.
            llPrice.setVisibility(View.VISIBLE);
            tvExpress.setVisibility(View.VISIBLE);
            llRush.setVisibility(View.GONE);
        }

        if (data.getNotice() == null || data.getNotice().size() == 0) {
            // INVISIBLE rather than GONE keeps the marquee's height when there are no notices.
            marqueeView.setVisibility(View.INVISIBLE);
        } else {
            marqueeView.setVisibility(View.VISIBLE);
            setMarQueeViewData(data.getNotice());
        }

    }

    /**
     * A single delegate serves every notice, because isForViewType always returns true. Each row
     * shows the notice's head image and title in item_marqueeview.
     */
    private void setMarQueeViewData(List<GoodsDetailBean.DataBean.NoticeBean> notice) {
        MultiItemTypeAdapter<GoodsDetailBean.DataBean.NoticeBean> adapter = new MultiItemTypeAdapter<>(getApplicationContext(), notice);
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsDetailBean.DataBean.NoticeBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_marqueeview;
            }

            @Override
            public boolean isForViewType(GoodsDetailBean.DataBean.NoticeBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, GoodsDetailBean.DataBean.NoticeBean noticeBean, int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                ImageUtil.setImage(getApplicationContext(), noticeBean.getHead_img(), iv, R.drawable.img_defaultimg);
                holder.setText(R.id.tv, noticeBean.getTitle());
            }
        });
        // Setting a new adapter replaces the previous notices on each refresh.
        marqueeView.setAdapter(adapter);
    }

    /**
     * Builds two lists from the first comment's image paths: LocalMedia entries for the
     * full-screen preview, and the raw strings for a four-column thumbnail grid. A tapped
     * thumbnail's position indexes both lists alike. A null image list leaves the grid untouched.
     */
    private void setCommentImg(List<GoodsDetailBean.DataBean.CommentBean> comment) {
        if (comment.get(0).getImages() != null) {

            List<LocalMedia> medias = new ArrayList<>();
            for (String imgList : comment.get(0).getImages()) {
                LocalMedia localMedia = new LocalMedia();
                // Every preview path is prefixed with Url.baseUrl. The thumbnail below adds the
                // prefix only to paths that do not start with "http".
                localMedia.setPath(Url.baseUrl + imgList);
                medias.add(localMedia);
            }

            CommonAdapter<String> commonAdapter = new CommonAdapter<String>(this, R.layout.img_details, comment.get(0).getImages()) {
                @Override
                protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, String goodsImgBean, int position) {
                    ImageView img = holder.getView(R.id.iv_img);

                    // For example, "/uploads/a.png" is loaded as Url.baseUrl + "/uploads/a.png",
                    // while a path beginning with "http" is used unchanged.
                    ImageUtil.setImage(getApplicationContext(), !goodsImgBean.startsWith("http") ? Url.baseUrl + goodsImgBean : goodsImgBean, img, R.drawable.img_defaultimg);
                }
            };

            rlListCommentImg.setLayoutManager(new GridLayoutManager(this, 4));
            rlListCommentImg.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new com.eb.baselibrary.adapter.MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the external preview at the tapped index, built from the medias list
                    // captured when the grid was set up.
                    PictureSelector.create(GoodsDetailActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, medias);
                }
            });

        }
    }

    /**
     * Sets up auto-play with a 3000 ms interval and a 1000 ms page scroll, plus a rounded
     * indicator 4dp high with widths of 4dp and 10dp in translucent and solid white.
     * create(images) comes last and starts the banner with these options. Looping is then paused
     * and resumed by the lifecycle methods at the end of the class.
     */
    private void setBanner(List<String> images) {
        banner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1f), BannerUtils.dp2px(1f))
                .setIndicatorHeight(BannerUtils.dp2px(4f))
                .setIndicatorWidth(BannerUtils.dp2px(4f), BannerUtils.dp2px(10f))
                .setScrollDuration(1000)
                .setHolderCreator(new GoodsDetailBannerViewHolder(this))
                .setOnPageClickListener(pos -> {
                            //预览界面
                            List<LocalMedia> medias = new ArrayList<>();
                            // The preview list is rebuilt on each tap from the images of this
                            // load. pos, the tapped page, becomes the preview's starting index.
                            for (String imgList : images) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(Url.baseUrl + imgList);
                                medias.add(localMedia);
                            }

                            PictureSelector.create(this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(pos, medias);
                        }
                )
                .create(images);
    }

    /**
     * Every bound view goes through the double-tap filter and then the login check before the
     * switch. A logged-out user tapping any of them, the back arrow included, gets the login
     * prompt instead.
     */
    @OnClick({R.id.arrowViewTop, R.id.ivKeFu, R.id.ivLike, R.id.ivShare, R.id.tvAddCart, R.id.tvNowBuy, R.id.llComment, R.id.rlSize})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // A logged-out user sees a tip toast and LoginActivity opens. This screen stays
        // underneath, so the user returns to it after logging in.
        if (!UserUtil.getInstanse().getLogin()) {
            showTipToast("请先登录！");
            LoginActivity.launch(this);
            return;
        }
        switch (view.getId()) {
            case R.id.rlSize:
                // getSize's argument picks the size dialog's button label: 1 and 2 mean add to
                // cart, 3 means buy now. showSizeDialog can override these based on goodsType and
                // invitations.
                getSize(1);
                break;
            case R.id.tvAddCart:
                // Adding to cart and buying now both need a bound phone number. Without one, the
                // user is offered the binding screen instead of the spec dialog.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    showJumpViewDialog("前往绑定手机号");
                } else {
                    getSize(2);
                }
                break;
            case R.id.tvNowBuy:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    showJumpViewDialog("前往绑定手机号");
                } else {
                    getSize(3);
                }
                break;
            case R.id.arrowViewTop:
                finish();
                break;
            case R.id.ivLike:
                // Each tap sends one toggle request; the icon changes only when that request
                // succeeds.
                requestCollection();
                break;
            case R.id.ivShare:
                getShareData();
                break;
            case R.id.llComment:
                // Opens the full comment list for this goods id.
                CommentActivity.launch(this, id);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-button dialog whose confirm action depends on the exact title text. The
     * bind-phone title opens BindingPhoneActivity; any other title opens the pay-password screen
     * with its set-password label.
     */
    private void showJumpViewDialog(String title) {
        DialogUtil.showNotTitlerTwoBtnDialog(this,
                false,
                "",
                getResources().getColor(R.color.color_33),
                title,
                getResources().getColor(R.color.color_33),
                "取消",
                getResources().getColor(R.color.color_cc),
                "前往",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // The check compares the literal title, so a caller must pass exactly this
                        // string to reach the binding screen.
                        if (title.equals("前往绑定手机号")) {
                            startActivity(new Intent(getApplicationContext(), BindingPhoneActivity.class));
                        } else {
                            PayPwdActivity.launch(GoodsDetailActivity.this, "设置密码");
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 立即购买 加入购物车
     *
     * @param type 1.选择规格 2.加入购物车 3.立即购买
     */
    private void getSize(int type) {
        // The spec list is fetched fresh on each tap. Only code 200 opens the dialog; 405 triggers
        // the token dialog; other codes only toast.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", id);

        // Only goods_id is sent; unlike the detail request, no token goes with it.
        requestModel.postFormRequestDataII("/api/v2/index/spec", map, this, GoodsSizeBean.class, new DataCallBack<GoodsSizeBean>() {
            @Override
            public void onSuccess(GoodsSizeBean goodsSizeBean) {
                dismissProgressDialog();
                if (goodsSizeBean.getCode() == 200) {
                    showSizeDialog(goodsSizeBean.getData().getList(), type);
                } else if (goodsSizeBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(goodsSizeBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    private void showSizeDialog(List<GoodsSizeBean.DataBean.ListBean> data, int type) {
        //设置初始的值
        currnet_spec_id = 0;
        // Each opening starts with no spec chosen: the id is zeroed and the row map cleared.
        // currentStock keeps the last lookup's value until a new choice replaces it.
        mapSize.clear();
        DialogUtil.showBottomToTopDialog(this,
                true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_goods_size;
                    }

                    @Override
                    public void initView(Dialog dialog, View conentView) {
                        // The dialog's views are stored in fields so upDataGoodsInfo can update
                        // them when its reply arrives.
                        ivSizeDialogCover = conentView.findViewById(R.id.ivCover);
                        tvDialogName = conentView.findViewById(R.id.tvName);
                        tvDialogPrice = conentView.findViewById(R.id.tvPrice);
                        tvDialogNum = conentView.findViewById(R.id.tvNum);
                        TextView tvSizeDialogNowBuy = conentView.findViewById(R.id.tvNowBuy);

                        // Points goods copy the main button's text, exchange goods always read
                        // "立即兑换", and others depend on type. An invitation label on the main
                        // button then overrides all of these. For example, normal goods with 1 of
                        // 3 invitations, opened via add-to-cart, end with "邀请兑换".
                        if (goodsType == 2) {
                            //积分兑换
                            tvSizeDialogNowBuy.setText(tvNowBuy.getText().toString());
                        } else if (goodsType == 3) {
                            tvSizeDialogNowBuy.setText("立即兑换");
                        } else {
                            if (type == 1 || type == 2) {
                                tvSizeDialogNowBuy.setText("加入购物车");
                            } else if (type == 3) {
                                tvSizeDialogNowBuy.setText("立即购买");
                            }
                        }

                        if (tvNowBuy.getText().toString().equals("邀请兑换")) {
                            tvSizeDialogNowBuy.setText("邀请兑换");
                        }

                        // Cover, name and price start from the detail page's values until a spec
                        // choice triggers a price lookup.
                        ImageUtil.setImage(getApplicationContext(), goodsPic, ivSizeDialogCover, R.drawable.img_defaultimg);
                        tvDialogName.setText(tvTopTitle.getText().toString());
                        // Points goods show the page's raw price with the points suffix. Others
                        // run the displayed price text through FormatUtil again and add a yuan
                        // sign.
                        if (goodsType == 2) {
                            tvDialogPrice.setText(tvPrice.getText().toString() + "积分");
                        } else {
                            tvDialogPrice.setText("￥" + FormatUtil.setDoubleToString(tvPrice.getText().toString()));
                        }


                        conentView.findViewById(R.id.ivJian).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The quantity exists only as tvDialogNum's text and is parsed on
                                // each tap. The minus button never takes it below 1.
                                int current = Integer.valueOf(tvDialogNum.getText().toString());
                                if (current > 1) {
                                    current--;
                                    tvDialogNum.setText("" + (current));
                                }
                            }
                        });
                        conentView.findViewById(R.id.ivJia).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                int current = Integer.valueOf(tvDialogNum.getText().toString());

                                // Checks run in order: the purchase limit when is_limit_num is 1,
                                // then stock when it is known, otherwise a 9999 ceiling. For
                                // example, limit 2 at quantity 2 shows the limit toast; stock 5 at
                                // quantity 5 shows the out-of-stock toast; stock 0 at 9999
                                // silently stops.
                                if (goodsData.getGoods().getIs_limit_num() == 1 && current >= goodsData.getGoods().getLimit_buy_num()) {
                                    showTipToast("该商品限购" + goodsData.getGoods().getLimit_buy_num() + "件");
                                } else {
                                    if (currentStock != 0) {
                                        if (current >= currentStock) {
                                            showErrorToast("库存不足");
                                            return;
                                        }
                                    } else {
                                        if (current >= 9999) {
                                            return;
                                        }
                                    }
                                    current++;
                                    tvDialogNum.setText("" + (current));
                                }


                            }
                        });


                        // One list row per spec group, each holding a TagFlowLayout of that
                        // group's options.
                        RecyclerView recyclerViewSize = conentView.findViewById(R.id.recyclerViewSize);
                        recyclerViewSize.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        CommonAdapter<GoodsSizeBean.DataBean.ListBean> adapterSize = new CommonAdapter<GoodsSizeBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_goods_size, data) {
                            @Override
                            protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, GoodsSizeBean.DataBean.ListBean listBean, int adapterPosition) {
                                holder.setText(R.id.tvSizeName, listBean.getTitle());
                                TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                                // adapterPosition identifies the group row and is the key into
                                // mapSize, so the map holds at most one spec id per group.
                                flowLayout.setAdapter(new TagAdapter<GoodsSizeBean.DataBean.ListBean.SpecBean>(listBean.getSpec()) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, GoodsSizeBean.DataBean.ListBean.SpecBean s) {
                                        // Each tag is inflated from item_tag with the flow layout
                                        // as parent, but not attached, so the flow layout places
                                        // it itself.
                                        TextView tv = (TextView) LayoutInflater.from(GoodsDetailActivity.this)
                                                .inflate(R.layout.item_tag, flowLayout, false);
                                        tv.setText(s.getTitle());
                                        return tv;
                                    }

                                    @Override
                                    public void onSelected(int position, View view) {
                                        Log.e("xing", "onSelected " + position);
                                        // The selected style is a pink rounded background with
                                        // pink text; unSelected restores the grey background and
                                        // grey text.
                                        view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_fe4a79));
                                        TextView tv = (TextView) view;
                                        tv.setTextColor(Color.parseColor("#FE4A79"));

                                        // Stores the spec id as a string under the row's position,
                                        // then immediately asks the server for the price, stock
                                        // and spec id of the current combination.
                                        mapSize.put(adapterPosition, "" + listBean.getSpec().get(position).getId());
                                        upDataGoodsInfo();

                                        super.onSelected(position, view);
                                    }

                                    @Override
                                    public void unSelected(int position, View view) {
                                        Log.e("xing", "unSelected " + position);
                                        // Deselecting only removes the row's entry; no new lookup
                                        // runs, so currnet_spec_id, price and stock keep the last
                                        // reply.
                                        mapSize.remove(adapterPosition);
                                        view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_f5f6fa));
                                        TextView tv = (TextView) view;
                                        tv.setTextColor(Color.parseColor("#A2A6B1"));
                                        super.unSelected(position, view);
                                    }
                                });
                                flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        // The click listener does nothing but return false;
                                        // selection changes arrive through onSelected and
                                        // unSelected.
                                        return false;
                                    }
                                });
                            }
                        };
                        recyclerViewSize.setAdapter(adapterSize);

                        tvSizeDialogNowBuy.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // currnet_spec_id is non-zero only after a successful price lookup
                                // since the dialog opened, so submitting before any choice only
                                // shows the choose-spec toast.
                                if (currnet_spec_id == 0) {
                                    showErrorToast("请选择规格");
                                    return;
                                } else {
                                    dialog.dismiss();
                                    // The action is chosen by comparing the button's label, so the
                                    // labels set above and these comparisons must stay identical.
                                    if (tvSizeDialogNowBuy.getText().toString().equals("加入购物车")) {
                                        // The quantity comes from the dialog's text and the spec
                                        // from currnet_spec_id, which addToCart reads from the
                                        // field.
                                        addToCart(Integer.valueOf(tvDialogNum.getText().toString()));
                                    } else if (tvSizeDialogNowBuy.getText().toString().equals("立即购买")) {
                                        // Buy-now uses order type 1, or 6 when the screen was
                                        // opened with a non-empty room_id, which is passed along
                                        // as well.
                                        int type = 1;
                                        if (!TextUtils.isEmpty(room_id)) {
                                            type = 6;
                                        }
                                        ConfirmOrderActivity.launchByNowBuy(GoodsDetailActivity.this,
                                                false,
                                                "" + id,
                                                "" + currnet_spec_id,
                                                Integer.valueOf(tvDialogNum.getText().toString()),
                                                room_id, type);
                                    } else if (tvSizeDialogNowBuy.getText().toString().equals("邀请兑换")) {
                                        //弹框
                                        showInvitationDialog(tvDialogName.getText().toString(), tvPrice.getText().toString());

                                    } else if (tvSizeDialogNowBuy.getText().toString().equals("立即兑换")) {
                                        // Exchange goods go by the server's can_change: 1 opens
                                        // order confirmation with type 3, 3 shows the ineligible
                                        // dialog, and any other value shows the membership prompt.
                                        // Points goods check the local member flag instead and use
                                        // type 2. Both pass an empty room_id.
                                        if (goodsType == 3) {
                                            //是兑换商品
                                            if (goodsData.getCan_change() == 1) {
                                                ConfirmOrderActivity.launchByNowBuy(GoodsDetailActivity.this,
                                                        false,
                                                        "" + id,
                                                        "" + currnet_spec_id,
                                                        Integer.valueOf(tvDialogNum.getText().toString()),
                                                        "", 3);
                                            } else {
                                                //等于3时提示不符合兑换条件，其余情况需要开通会员
                                                if (goodsData.getCan_change() == 3) {
                                                    showNoChangeDialog();
                                                } else {
                                                    showOpenMemberDialog();
                                                }
                                            }
                                        } else {
                                            //单独判断是否是会员
                                            if (!UserUtil.getInstanse().getIsMmber()) {
                                                showOpenMemberDialog();
                                            } else {
                                                ConfirmOrderActivity.launchByNowBuy(GoodsDetailActivity.this,
                                                        false,
                                                        "" + id,
                                                        "" + currnet_spec_id,
                                                        Integer.valueOf(tvDialogNum.getText().toString()),
                                                        "", 2);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 开通会员
     */
    private void showOpenMemberDialog() {
        // Confirming posts 2 on the EventBus under the tag string below, then closes this screen.
        // EventBus tags match by the exact string, trailing space included.
        DialogUtil.showDefaultDialog(this, "提示", "开通会员即可兑换该产品", "取消", "去开通", getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                //通知切换页面，并关闭这个界面
                EventBus.getDefault().post(2, "shopping_success_points ");
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 不符合兑换条件
     */
    private void showNoChangeDialog() {
        // The close icon and tvCruel only dismiss. tvBuy posts 0 under its own exact tag string,
        // dismisses, and finishes this activity.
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
                        GoodsDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 邀请好友
     */
    private void showInvitationDialog(String name, String integral) {
        // name and integral come from the size dialog's title and the page's price text.
        DialogUtil.showShowViewDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_goods_invitation;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {

                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                ImageUtil.setImage(getApplicationContext(), goodsPic, ivCover, R.drawable.img_defaultimg);
                TextView tvIntegral = conentView.findViewById(R.id.tvIntegral);
                TextView tvNum = conentView.findViewById(R.id.tvNum);
                TextView tvName = conentView.findViewById(R.id.tvName);
                TextView tvInvationNum = conentView.findViewById(R.id.tvInvationNum);
                TextView tvInvitation = conentView.findViewById(R.id.tvInvitation);
                RecyclerView recyclerView = conentView.findViewById(R.id.recyclerView);


                tvName.setText(name);
                tvIntegral.setText(integral);
                // The exchange count is rebuilt by stripping the "兑换" prefix from tvSaleNum and
                // appending the people suffix.
                tvNum.setText(tvSaleNum.getText().toString().replace("兑换", "") + "人兑换");

                // Remaining invites = invitation_user minus the invited count. For example, 3
                // required and 1 invited shows 2. getInvitation() is read here without a null
                // check.
                int needNum = goodsData.getGoods().getInvitation_user() - goodsData.getInvitation().size();
                tvInvationNum.setText("还需邀请" + needNum + "名好友可获得");

                // The grid has one column per avatar, capped at 4 and raised to 1 for an empty
                // list, since GridLayoutManager rejects a span count below 1. For example, 2
                // avatars give 2 columns and 6 give 4.
                if (goodsData.getInvitation().size() >= 4) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                } else if (goodsData.getInvitation().size() == 0) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), goodsData.getInvitation().size()));
                }
                CommonAdapter<String> adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_invation_img, goodsData.getInvitation()) {
                    @Override
                    protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, String s, int position) {
                        // Each list entry is used directly as the avatar image address, with the
                        // default head image as a fallback.
                        holder.setImageViewByGlide(R.id.ivPortrait, s, R.drawable.img_defaulthead);
                    }
                };
                recyclerView.setAdapter(adapter);

                tvInvitation.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The invite button dismisses this dialog and starts the same share flow
                        // as the share icon.
                        dialog.dismiss();
                        //点击去邀请
                        //跳转到分享
                        getShareData();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 添加到购物车
     */
    private void addToCart(int num) {
        // Sends the spec from currnet_spec_id, so this must only run after a successful price
        // lookup. room_id goes into the form exactly as the extra held it.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("goods_id", id);
        map.put("spec_id", currnet_spec_id);
        map.put("num", num);
        map.put("room_id", room_id);

        requestModel.postFormRequestDataII("/api/v2/user/addCart/", map, this, AddToCardBean.class, new DataCallBack<AddToCardBean>() {
            @Override
            public void onSuccess(AddToCardBean addToCardBean) {
                dismissProgressDialog();
                if (addToCardBean.getCode() == 200) {
                    showSuccessToast(addToCardBean.getMsg());
                    // On success the server message is toasted and true is posted under
                    // "cart_refresh" for cart subscribers. Codes other than 200 and 405 only
                    // toast.
                    EventBus.getDefault().post(true, "cart_refresh");
                } else if (addToCardBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(addToCardBean.getMsg());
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
     * 请求选择之后的商品信息
     */
    private void upDataGoodsInfo() {
        // Joins the chosen spec ids with commas, in the map's iteration order. For example, ids 12
        // and 30 build "12,30," or "30,12," and deleteCharAt removes the trailing comma. With
        // nothing chosen, no attr is sent.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", id);
        StringBuilder buffer = new StringBuilder();
        for (Integer key : mapSize.keySet()) {
            buffer.append(mapSize.get(key) + ",");
        }
        if (buffer.length() > 0) {
            String attr = buffer.deleteCharAt(buffer.length() - 1).toString();
            map.put("attr", attr);
        }

        requestModel.postFormRequestDataII("/api/v2/index/price", map, this, GoodsSizePriceBean.class, new DataCallBack<GoodsSizePriceBean>() {
            @Override
            public void onSuccess(GoodsSizePriceBean goodsSizePriceBean) {
                dismissProgressDialog();
                if (goodsSizePriceBean.getCode() == 200) {

                    // The cover changes only when the spec has its own picture; otherwise the
                    // goods picture stays.
                    if (!TextUtils.isEmpty(goodsSizePriceBean.getData().getList().getPic())) {
                        ImageUtil.setImage(getApplicationContext(), goodsSizePriceBean.getData().getList().getPic(), ivSizeDialogCover, R.drawable.img_defaultimg);
                    }
                    if (tvDialogName != null) {
                    }
                    // These null checks cover the case where no size dialog has been opened yet.
                    if (tvDialogPrice != null) {
                        if (goodsType == 2) {
                            tvDialogPrice.setText(goodsSizePriceBean.getData().getList().getPrice() + "积分");
                        } else {
                            tvDialogPrice.setText("￥" + FormatUtil.setDoubleToString(goodsSizePriceBean.getData().getList().getPrice()));
                        }
                    }
                    if (tvDialogNum != null) {
                        // Every new combination resets the quantity to 1, so the plus button
                        // checks it again against the new spec's stock and limit.
                        tvDialogNum.setText("1");
                    }

                    // Stock and spec id are stored last; the plus button and the submit check read
                    // them. A code other than 200 or 405 leaves them unchanged and shows nothing.
                    currentStock = goodsSizePriceBean.getData().getList().getStock();
                    currnet_spec_id = goodsSizePriceBean.getData().getList().getId();

                } else if (goodsSizePriceBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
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
     * 获取分享的数据
     */
    private void getShareData() {
        // Fetches the poster path, the mini-program id, the page and the scene value c. Only code
        // 200 opens the share sheet.
        showProgressDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", id);
        map.put("token", UserUtil.getInstanse().getToken());


        requestModel.postFormRequestDataII("/api/v2/index/goodsShare", map, this, ShareDataBean.class, new DataCallBack<ShareDataBean>() {
            @Override
            public void onSuccess(ShareDataBean shareDataBean) {
                dismissProgressDialog();
                if (shareDataBean.getCode() == 200) {
                    showShareDialog(shareDataBean);
                } else if (shareDataBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(shareDataBean.getMsg());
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
     * 显示分享界面
     */
    private void showShareDialog(ShareDataBean shareDataBean) {
        // The sheet shows the poster and offers a mini-program share, an image share to Moments,
        // and saving the poster.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dailog_goods_detail_share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                //分享的海报
                ImageUtil.setImage(getApplicationContext(), shareDataBean.getData().getQrcode_path(), ivCover, R.drawable.img_defaultimg);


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
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        // In the mini-program share, the user name is the server's original_id and
                        // the path adds the goods id and scene. For example, page "pages/goods",
                        // id 15 and c "ab" give "pages/goods?id=15&scene=ab".
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        //跳转小程序源ID
                        shareParams.setWxUserName(shareDataBean.getData().getOriginal_id());
                        //跳转小程序页面路径
                        String url = shareDataBean.getData().getPage() + "?id=" + id + "&scene=" + shareDataBean.getData().getC();
                        Log.e("okhttp", "url = " + url);
                        shareParams.setWxPath(url);
                        //小程序消息标题
                        shareParams.setTitle(tvTopTitle.getText().toString());
                        //小程序消息描述
                        shareParams.setText(tvTopTitle.getText().toString());
                        //小程序封面图
                        shareParams.setImageUrl(Url.baseUrl + "/" + goodsPic);
                        //小程序分享链接
                        shareParams.setUrl("https://www.baidu.com");
                        // Title and text both use the top-bar title; the cover is goodsPic under
                        // Url.baseUrl.
                        wechat.share(shareParams);
                    }
                });
                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // Moments gets a plain image share of the poster, at Url.baseUrl, a slash,
                        // then qrcode_path.
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setTitle(tvTopTitle.getText().toString());
                        sp.setText("1");
                        sp.setImageUrl(Url.baseUrl + "/" + shareDataBean.getData().getQrcode_path());
                        sp.setUrl("https://www.baidu.com");
                        circle.share(sp);
                    }
                });

                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Storage permissions are requested before saving, and the callback then
                        // downloads the poster.
                        new RxPermissions(GoodsDetailActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        //下载图片
                                        //调用下载方法，下载完成后，调用扫描广播
                                        downImg(shareDataBean.getData().getQrcode_path());
                                    }
                                });
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 下载图片 海报
     */
    private void downImg(String qrcode_path) {
        showProgressDialog();
        // The poster URL is built the same way as for the Moments share.
        String url = Url.baseUrl + "/" + qrcode_path;
        // The file name is the current time in milliseconds plus .png, inside SelectorImageUtil's
        // directory, so each save writes its own file.
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);


        RxHttp.get(url)
                .asDownload(path)
                .subscribe(s -> {
                            dismissProgressDialog();
                            showLooperToast("保存成功");
                            Log.e("downImg", " s = " + s);
                            // After the download, the saved path is handed to
                            // MediaScannerConnection so media apps can index it. The listed mime
                            // types are passed as given, and both callbacks only log.
                            MediaScannerConnection.scanFile(GoodsDetailActivity.this, new String[]{s}, new String[]{"image/jpeg", "image/png", "image/jpg"},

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

                        },
                        throwable -> {
                            // A failed download hides the progress dialog and shows the
                            // network-error toast; no file path is scanned.
                            dismissProgressDialog();
                            showErrorToast("网络异常");
                        });
    }

    /**
     * Posts the goods id and token through RequestParamUtils.info. The reply body is not
     * inspected, so any successful response flips isCollection and switches the heart between
     * filled and empty.
     */
    private void requestCollection() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/Users/getGoodsKeep", RequestParamUtils.info(id, UserUtil.getInstanse().getToken()), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                if (!isCollection) {
                    isCollection = true;
                    ivLike.setImageResource(R.mipmap.xihuan_pressed);
                } else {
                    isCollection = false;
                    ivLike.setImageResource(R.mipmap.xihuan);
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
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Stops auto-play so the banner's loop ends with the activity.
            banner.stopLoop();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            // Pauses auto-play while the screen is not visible.
            banner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Restarts auto-play each time the screen returns, pairing with stopLoop in onStop.
            banner.startLoop();
        }
    }
}
