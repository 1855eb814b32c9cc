/*
 * Runs the app's home screen: initData builds two goods lists, a rush list, the pull-to-refresh
 * hook and the header icons, then sends loadData and getDetail, whose responses fill the banners,
 * notice ticker, category tabs and lists through RequestModel callbacks. The shared fields page
 * and cate feed every goods request; page 1 clears the accumulated lists, and a tab selection
 * changes cate. A runnable posted on tvMall rebinds the rush rows once a second until the activity
 * finishes or the view is destroyed. The fragment also shows an ad dialog followed by a
 * notification prompt, checks for a newer APK and installs a download only when its signatures
 * match the installed app, and routes header clicks by login state.
 */
package com.eb.sallydiman.view.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.IndexDialogAdBean;
import com.eb.sallydiman.bean.UserDataBean;
import com.eb.sallydiman.bean.UserInfoBeanII;
import com.eb.sallydiman.bean.index.IndexStatusBean;
import com.eb.sallydiman.bean.index.RecoGoodsBean;
import com.eb.sallydiman.bean.personal.UpdataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.jpush.NotificationsUtils;
import com.eb.sallydiman.loader.GlideImageLoader;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.Config;
import com.eb.sallydiman.util.HProgressDialogUtils;
import com.eb.sallydiman.util.OKHttpUpdateHttpService;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.view.index.activity.FreeActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.index.activity.JoinGroupChatActivity;
import com.eb.sallydiman.view.index.activity.MallActivity;
import com.eb.sallydiman.view.index.activity.MessageActivity;
import com.eb.sallydiman.view.index.activity.RushMoreActivity;
import com.eb.sallydiman.view.index.activity.SearchActivity;
import com.eb.sallydiman.view.index.activity.ShareActivity;
import com.eb.sallydiman.view.live.LiveSuggerActivity;
import com.eb.sallydiman.view.live.goods.LiveGoodsListActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.activity.IntegralActivity;
import com.eb.sallydiman.view.personal.activity.Member2Activity;
import com.eb.sallydiman.view.personal.activity.MemberActivity;
import com.eb.sallydiman.view.personal.activity.ShogakuinActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.eb.sallydiman.widget.CustomRoundAngleImageView;
import com.eb.sallydiman.widget.IndexProgressBarView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IndexFragment extends BaseFragment {
    /**
     * 搜索框
     */
    @Bind(R.id.tv_search)
    TextView tvSearch;

    /**
     * 消息
     */
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * 首页上边巨幅广告
     */
    @Bind(R.id.banner)
    Banner banner;
    /**
     * 跳转商城
     */
    @Bind(R.id.tv_mall)
    TextView tvMall;
    /**
     * 跳转免费领取
     */
    @Bind(R.id.tv_free)
    TextView tvFree;
    /**
     * 跳转积分
     */
    @Bind(R.id.tv_scores)
    TextView tvScores;
    /**
     * 购买会员
     */
    @Bind(R.id.tv_member)
    TextView tvMember;
    /**
     * 公告
     */
    @Bind(R.id.tv_banner)
    TextBannerView tvBanner;
    /**
     * 首页列表
     */
    @Bind(R.id.rv_commodity_list)
    RecyclerView rvCommodityList;
    /**
     * 刷新
     */
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * 邀请好友
     */
    @Bind(R.id.iv_invite)
    ImageView ivInvite;
    /**
     * 首页广告2
     */
    @Bind(R.id.banner2)
    Banner banner2;
    /**
     * 底部列表
     */
    @Bind(R.id.rv_commodity_list2)
    RecyclerView rvCommodityList2;
    /**
     * 直播
     */
    @Bind(R.id.img_zhibo)
    ImageView imgZhibo;
    /**
     * 合伙人
     */
    @Bind(R.id.img_hehuo)
    ImageView imgHehuo;
    /**
     * 切换栏
     */
    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    /**
     * Opens the group-chat join screen for logged-in users; its 45dp top icon is sized in
     * initData.
     */
    @Bind(R.id.tv_groupCaht)
    TextView tvGroupCaht;
    /**
     * Shown or hidden by the status that getDetail receives; a logged-in click goes through
     * toXueYyuan.
     */
    @Bind(R.id.tv_live)
    TextView tvLive;

    /**
     * Request helper set in initData; checkUpdata assigns it itself if it is still null when
     * called.
     */
    private RequestModel instance;
    /**
     * Absolute urls for the top banner, cleared and rebuilt from each loadData response.
     */
    private List<String> images;
    private List<String> images2;
    /**
     * Backs rvCommodityList and receives the first three goods of each response.
     */
    private List<RecoGoodsBean.GoodsBean> datas;

    /**
     * Adapter over listRush, created in initRush and re-notified once a second by refreshRush.
     */
    CommonAdapter<RecoGoodsBean.RushingBean> adapterRush;
    @Bind(R.id.recyclerViewRush)
    RecyclerView recyclerViewRush;
    @Bind(R.id.llRush)
    LinearLayout llRush;
    @Bind(R.id.llOs)
    LinearLayout llOs;
    @Bind(R.id.llCenter)
    LinearLayout llCenter;
    /**
     * Rush items on display, capped at three by setRushData; rows whose end time has passed are
     * removed from it after binding.
     */
    List<RecoGoodsBean.RushingBean> listRush;

    private MultiItemTypeAdapter<RecoGoodsBean.GoodsBean> listAdapter;
    private CommonAdapter<RecoGoodsBean.GoodsBean> commonAdapter;
    /**
     * Backs rvCommodityList2 and receives every good after the third in each response.
     */
    private List<RecoGoodsBean.GoodsBean> bottomData;

    /**
     * Notice lines for tvBanner; replaced on page 1 and appended to on later pages.
     */
    private List<String> tvTitles;

    /**
     * Page number sent with each goods request; refresh sets it back to 1 and load more increments
     * it.
     */
    private int page = 1;
    /**
     * Category id sent with each goods request; 0 stands for the first tab and also keeps llOs and
     * llCenter visible.
     */
    int cate = 0;
    /**
     * Lets only the first loadData of this fragment instance show the progress dialog by itself;
     * it is not reset when the view is rebuilt.
     */
    private boolean isFirstLoad = true;
    /**
     * Null until initTab builds the tabs, which blocks a second build; onDestroyView sets it back
     * to null so a new view gets tabs again.
     */
    List<String> listTabTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initData() {
        // Must be set before loadData, getDetail and getUserData below, which call it without a
        // null check.
        instance = RequestModel.getInstance();

        // The ad request is sent first but its callback touches none of the lists created below,
        // so the order only affects which request leaves first.
        showAdDialog();

        // Fresh lists are made on every call; onDestroyView nulls both adapters, so on a rebuilt
        // view the branches below create new adapters over these new lists.
        images = new ArrayList<>();
        images2 = new ArrayList<>();
        datas = new ArrayList<>();
        tvTitles = new ArrayList<>();
        if (listAdapter == null) {
            listAdapter = new MultiItemTypeAdapter<RecoGoodsBean.GoodsBean>(getContext(), datas);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // One delegate that accepts every item, so each row of rvCommodityList uses the
        // item_index_commodity layout.
        listAdapter.addItemViewDelegate(new ItemViewDelegate<RecoGoodsBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_commodity;
            }

            @Override
            public boolean isForViewType(RecoGoodsBean.GoodsBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final RecoGoodsBean.GoodsBean bean, int position) {
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl).setVisibility(View.VISIBLE);
                ImageView imageView = holder.getView(R.id.study_image);
                // Goods pictures are relative paths joined to Url.baseUrl, with img_defaultimg
                // passed as the default image.
                ImageUtil.setImage(getContext(), Url.baseUrl + bean.getPic(),imageView, R.drawable.img_defaultimg);
                holder.setText(R.id.tv_title,bean.getTitle());
                // The price is prefixed with the yuan sign and the sales count with the
                // monthly-sales label; getMoney must be non-null for the row to bind.
                holder.setText(R.id.tv_gold,"￥"+bean.getMoney().getPrice());
                holder.setText(R.id.tv_sales,"月销"+bean.getPay_num());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is parsed with Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException when the row is tapped.
                        CommodityDetailActivity.launch(getActivity(), Integer.valueOf(bean.getId()));
                    }
                });

            }
        });
        rvCommodityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCommodityList.setAdapter(listAdapter);

        bottomData = new ArrayList<>();


        if (commonAdapter == null) {
            // Same row layout and binding as the first list, but as a single-type CommonAdapter
            // over bottomData.
            commonAdapter = new CommonAdapter<RecoGoodsBean.GoodsBean>(getActivity(), R.layout.item_index_commodity, bottomData) {
                @Override
                protected void convert(ViewHolder holder, final RecoGoodsBean.GoodsBean bean, int position) {
                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl).setVisibility(View.VISIBLE);
                    CustomRoundAngleImageView imageView = holder.getView(R.id.study_image);
                    ImageUtil.setImage(IndexFragment.this.getContext(), Url.baseUrl + bean.getPic(),imageView, R.drawable.img_defaultimg);
                    holder.setText(R.id.tv_title,bean.getTitle());
                    holder.setText(R.id.tv_gold,"￥"+bean.getMoney().getPrice());
                    holder.setText(R.id.tv_sales,"月销"+bean.getPay_num());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommodityDetailActivity.launch(IndexFragment.this.getActivity(), Integer.valueOf(bean.getId()));
                        }
                    });


                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        rvCommodityList2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCommodityList2.setAdapter(commonAdapter);

        // Has to run before loadData, because the goods response calls setRushData, which uses
        // listRush and adapterRush created there.
        initRush();

        // Refresh resets page to 1, so loadData's response clears and refills the lists, and it
        // also re-runs getDetail; load more only increments page so the response appends.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadData();
                getDetail();
            }
        });

        srl.setDisableContentWhenRefresh(false);
        srl.setEnableLoadMore(false);
        srl.setEnableOverScrollDrag(true);
        // The two requests run side by side and both callbacks dismiss the progress dialog and end
        // the refresh, so whichever answers first closes it.
        loadData();
        getDetail();

        //关闭嵌套滚动
        rvCommodityList.setNestedScrollingEnabled(false);

        if (!Config.isDemo) {
            //检测更新
            checkUpdata();

        }

        // Each header text gets a 45dp square top icon; setCompoundDrawables uses the drawable's
        // existing bounds, so setBounds has to come first or the icon is not drawn.
        Drawable drawableGroupChat = getActivity().getResources().getDrawable(R.drawable.sy_jrql);
        drawableGroupChat.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 45));
        tvGroupCaht.setCompoundDrawables(null, drawableGroupChat, null, null);

        Drawable drawableLive = getActivity().getResources().getDrawable(R.drawable.wd_quxueyuan);
        drawableLive.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 45));
        tvLive.setCompoundDrawables(null, drawableLive, null, null);

        Drawable drawableMall = getActivity().getResources().getDrawable(R.drawable.btn_jfsc);
        drawableMall.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 45));
        tvMall.setCompoundDrawables(null, drawableMall, null, null);

        Drawable drawableFree = getActivity().getResources().getDrawable(R.drawable.btn_mfdh);
        drawableFree.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 45));
        tvFree.setCompoundDrawables(null, drawableFree, null, null);


    }

    /**
     * 获取详情
     *
     */
    private void getDetail() {
        // getDetail shows its own progress dialog, since loadData only shows one on its first
        // call.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());

        instance.postFormRequestDataII("api/v2/index/detail", reqMap, this, IndexStatusBean.class, new DataCallBack<IndexStatusBean>() {
            @Override
            public void onSuccess(IndexStatusBean recoGoodsBean) {
                dismissProgressDialog();
                // Both callbacks end the refresh and load-more animations, because onRefresh
                // starts this request alongside loadData.
                srl.finishLoadMore();
                srl.finishRefresh();
                // Status "0" shows tvLive and "1" hides it; any other value leaves its visibility
                // as it was.
                switch (recoGoodsBean.getData().getStatus()) {
                    case "0":
                        tvLive.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        tvLive.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                Logger.e(errorInfo.getErrorMsg());
                dismissProgressDialog();
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });

    }

    /**
     * Sets up the rush list: the header opens the full list, rows show price, a struck-through old
     * price, a capped percentage and the end time, and rows past their end time are dropped from
     * listRush.
     */
    private void initRush() {

        llRush.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RushMoreActivity.launch(getActivity());
            }
        });
        listRush = new ArrayList<>();
        recyclerViewRush.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        adapterRush = new CommonAdapter<RecoGoodsBean.RushingBean>(getActivity().getApplicationContext(), R.layout.item_index_rush, listRush) {
            @Override
            protected void convert(ViewHolder holder, RecoGoodsBean.RushingBean s, int position) {
                // Unlike the goods lists, the rush picture path is passed as given, without
                // Url.baseUrl in front.
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, s.getTitle());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(s.getMoney().getPrice()));
                holder.setText(R.id.tvOldPrice, "￥" + FormatUtil.setDoubleToString(s.getMoney().getOld_price()));
                TextView tvOldPrice = holder.getView(R.id.tvOldPrice);
                // Set on every bind because row holders are recycled; setFlags replaces all paint
                // flags with strike-through alone.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The percentage text is capped at 100, so a rate of "120" shows 100%; a
                // non-numeric rate throws NumberFormatException here.
                int rate = Integer.valueOf(s.getRate());
                if (rate > 100) {
                    rate = 100;
                }
                holder.setText(R.id.tvRushPercent, "已抢" + rate + "%");
                IndexProgressBarView indexProgressBarView = holder.getView(R.id.viewProgressBar);
                indexProgressBarView.setProgress(Integer.valueOf(s.getRate()));
                // End times are in seconds while currentTimeMillis is in milliseconds, hence the
                // division by 1000. An expired item is removed from the backing list after
                // binding completes, followed by a data change notice.
                if (s.getEnd_time() <= System.currentTimeMillis() / 1000) {
                    final RecoGoodsBean.RushingBean expired = s;
                    // The removal is posted instead of done inside convert, because changing the
                    // data and notifying while RecyclerView is binding rows would interrupt its
                    // layout pass; remove returning false means an earlier post already dropped
                    // the item, so only one notify follows.
                    recyclerViewRush.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listRush.remove(expired)) {
                                adapterRush.notifyDataSetChangedByMultiItemTypeAdapter();
                            }
                        }
                    });
                } else {
                    // Rows that are still live show the end time formatted by TimeUtil; the
                    // per-second rebind from refreshRush is what eventually sends each row into
                    // the expiry branch above.
                    holder.setText(R.id.tvTime, TimeUtil.timestampToTime(s.getEnd_time()));
                }
            }
        };
        recyclerViewRush.setAdapter(adapterRush);
        recyclerViewRush.setNestedScrollingEnabled(false);
        // The item is read from listRush by position at click time, so the lookup uses the list
        // after any posted removals.
        adapterRush.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsDetailActivity.launch(getActivity(), listRush.get(position).getId(), "");
            }
        });
    }

    /**
     * 通知引导开启
     */
    private void showNot() {
        // Prompts only when notifications are turned off for the app; cancel does nothing.
        if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
            DialogUtil.showDefaultDialog(getActivity(), "通知提示", "通知权限未打开", "取消", "前往打开", getResources().getColor(R.color.color_99), getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // SDK 9 and later open the app-details settings page through its action and a
                    // package uri; older versions target the settings component by class name. The
                    // second condition covers every version the first misses, so one branch always
                    // runs.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                    }
                    startActivity(localIntent);
                    // Push delivery is resumed as soon as the settings screen is started, whatever
                    // the user does there.
                    JPushInterface.resumePush(getActivity());

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Requests the popup ad; when data is present a dialog shows its banner image, and closing the
     * dialog by any route runs showNot, so the notification prompt follows the ad. With no data or
     * a failed request no dialog appears and showNot is not reached from here.
     */
    private void showAdDialog() {

        Map<String, Object> map = new HashMap<>();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/getGoods", map, this, IndexDialogAdBean.class,
                new DataCallBack<IndexDialogAdBean>() {
                    @Override
                    public void onSuccess(final IndexDialogAdBean bean) {

                        if (bean.getData() != null) {
                            DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
                                @Override
                                public int getLayoutId() {
                                    return R.layout.dialog_home_ad;
                                }

                                @Override
                                public void initView(final Dialog dialog, View conentView) {
                                    ImageView ivClose = conentView.findViewById(R.id.iv_close);
                                    final ImageView ivImg = conentView.findViewById(R.id.iv_img);
                                    String pic;

                                    // Picture urls that start with http are used as given; others
                                    // are joined to Url.baseUrl with a slash between.
                                    if (bean.getData().getBanner().getPic().startsWith("http")) {
                                        pic = bean.getData().getBanner().getPic();
                                    } else {
                                        pic = Url.baseUrl + "/" + bean.getData().getBanner().getPic();
                                    }
                                    Log.e("pic", "pic = " + pic);

                                    Glide.with(getActivity().getApplicationContext())
                                            .asBitmap()
                                            .load(pic)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    // The height follows the bitmap's aspect ratio at
                                                    // the view's set width: a width of 600 with a
                                                    // 1000x1500 bitmap gives 600 * 1500 / 1000 = 900.
                                                    // lp.width has to be a pixel size in the dialog
                                                    // layout for this to hold.
                                                    ConstraintLayout.LayoutParams lp = ((ConstraintLayout.LayoutParams) ivImg.getLayoutParams());
                                                    int bw = resource.getWidth();
                                                    int bh = resource.getHeight();
                                                    int bh2 = lp.width * bh / bw;
                                                    lp.height = bh2;
                                                    ivImg.setLayoutParams(lp);
                                                    ivImg.setImageBitmap(resource);
                                                }
                                            });

                                    ivImg.setOnClickListener(new OnMultiClickListener() {
                                        @Override
                                        public void onMultiClick(View v) {
                                            // Type 1 with a url opens goods detail with the url
                                            // parsed as a goods id, type 2 opens the rule page at
                                            // the url; any other type only closes the dialog.
                                            if (bean.getData().getBanner().getType() == 1 && !TextUtils.isEmpty(bean.getData().getBanner().getUrl())) {
                                                GoodsDetailActivity.launch(getActivity(), Integer.valueOf(bean.getData().getBanner().getUrl()), "");
                                            } else if (bean.getData().getBanner().getType() == 2) {
                                                RuleActivity.launch(getActivity(), false, bean.getData().getBanner().getUrl());
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    ivClose.setOnClickListener(new OnMultiClickListener() {
                                        @Override
                                        public void onMultiClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onDismiss() {
                                    showNot();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * 调用系统自带浏览器
     *
     * @param context 上下文对象
     * @param url     网址
     */
    public static void openBrowser(Context context, String url) {
        // Checks that some activity can handle the VIEW intent before starting it through a
        // chooser; with none, a toast asks the user to install a browser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {

            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            Logger.e("componentName = " + componentName.getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdata() {
        // Gives the request helper a value if initData has not yet set one.
        if (instance == null) {
            instance = RequestModel.getInstance();
        }
        // A failed request is ignored, so no update prompt appears.
        instance.postFormRequestData("/api/index/upgrade/", RequestParamUtils.upgrade(), this, UpdataBean.class,
                new DataCallBack<UpdataBean>() {
                    @Override
                    public void onSuccess(UpdataBean teamBean) {
                        setUpdataInfo(teamBean);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * Compares the installed versionName with the server's apk_num part by part after stripping
     * "V" or "v": installed 1.2.3 against v1.3 gives 1 == 1, then 2 < 3, so the dialog shows. A
     * higher first part always prompts; the second and third parts only count when the parts
     * before them are equal and the server string has that many parts.
     */
    private void setUpdataInfo(UpdataBean versionsNewBean) {
        try {
            String[] versionArray = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName.split("\\.");
            Log.e("xing", "versionArray = " + Arrays.toString(versionArray));
            String[] netVetsionArray = versionsNewBean.getList().getApk_num().replace("V", "").replace("v", "").split("\\.");
            Log.e("xing", "netVetsionArray = " + Arrays.toString(netVetsionArray));
            // An empty download url means no prompt, whatever the versions are.
            if (!TextUtils.isEmpty(versionsNewBean.getList().getUrl())) {
                if (Integer.valueOf(versionArray[0]) < Integer.valueOf(netVetsionArray[0])) {
                    showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
                } else if (Integer.valueOf(versionArray[0]) == Integer.valueOf(netVetsionArray[0]) && netVetsionArray.length > 1 && Integer.valueOf(versionArray[1]) < Integer.valueOf(netVetsionArray[1])) {
                    showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
                } else if (Integer.valueOf(versionArray[0]) == Integer.valueOf(netVetsionArray[0]) && Integer.valueOf(versionArray[1]) == Integer.valueOf(netVetsionArray[1]) && netVetsionArray.length > 2 && Integer.valueOf(versionArray[2]) < Integer.valueOf(netVetsionArray[2])) {
                    showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Any other exception, such as a non-numeric part or an installed name with fewer
            // parts than the comparison reaches (installed 1 against 1.2), ends the check without
            // a prompt.
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdataInfoDialog(final String url, String conent) {
        // Nothing is downloaded until the user confirms; the storage permissions are requested
        // only then, and accept calls showDown with the result in aBoolean either way.
        DialogUtil.showDefaultDialog(getActivity(), "更新提示", conent, "取消", "下载", getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @SuppressLint("CheckResult")
            @Override
            public void confirm() {
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showDown(url);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Sets up XUpdate on every call, then downloads the APK into SelectorImageUtil's path and,
     * once it completes, installs it only if isSignedLikeInstalledApp accepts the file.
     */
    private void showDown(String url) {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)               //默认设置只在wifi下检查版本更新
                .isAutoMode(false)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        Log.e("xing", "onFailure error = " + error.toString());
                        // UpdateError.CHECK_NO_NEW_VERSION is not shown to the user. All other
                        // failures surface as a toast.
                        if (error.getCode() != UpdateError.CHECK_NO_NEW_VERSION) {
                            showErrorToast(error.toString());
                        }
                    }
                })
                .supportSilentInstall(false)    //不支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())    //这个是自定义的更新服务
                .init(getActivity().getApplication());


        XUpdate.newBuild(getActivity())
                .apkCacheDir(SelectorImageUtil.getPath())
                .build()
                .download(url.startsWith("http") ? url : Url.baseUrl + url, new OnFileDownloadListener() {    //自定义的apk文件下载网址
                    @Override
                    public void onStart() {
                        Log.e("xing", "onStart  ");
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        Log.e("xing", "onProgress total = " + total + ",progress = " + progress);
                        // The scaling treats progress as a 0 to 1 fraction: 0.375 becomes 37.5 and
                        // rounds to 38.
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        Log.e("xing", "onCompleted  file = " + file.getPath());
                        HProgressDialogUtils.cancel();
                        // Returning false below keeps XUpdate from installing on its own, so the
                        // only install is this one, which runs after the signature check.
                        if (isSignedLikeInstalledApp(file)) {
                            _XUpdate.startInstallApk(getActivity(), file);
                        } else {
                            showErrorToast("安装包校验失败");
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("xing", "onError ");
                        HProgressDialogUtils.cancel();
                    }
                });
    }


    @SuppressWarnings("deprecation")
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // Only the first call in this instance shows the dialog here; later callers such as tab
        // selection show their own.
        if (isFirstLoad) {
            isFirstLoad = false;
            showProgressDialog();
        }
        // Both callbacks dismiss the dialog and end the refresh and load-more animations,
        // whichever way the request ends.
        instance.postFormRequestData("api/v2/index/recoGoods", RequestParamUtils.recoGoods(page, cate), this, RecoGoodsBean.class, new DataCallBack<RecoGoodsBean>() {
            @Override
            public void onSuccess(RecoGoodsBean recoGoodsBean) {
                dismissProgressDialog();
                srl.finishLoadMore();
                srl.finishRefresh();

                // Category 0 is the first tab; llOs and llCenter are shown only there.
                if (cate == 0) {
                    llOs.setVisibility(View.VISIBLE);
                    llCenter.setVisibility(View.VISIBLE);
                } else {
                    llOs.setVisibility(View.GONE);
                    llCenter.setVisibility(View.GONE);
                }

                //初始化切换栏
                initTab(recoGoodsBean.getCate());

                //公告
                List<String> news = recoGoodsBean.getNews();
                // Page 1 replaces the notice lines and later pages append to them.
                if (page == 1) {
                    tvTitles.clear();
                }
                tvTitles.addAll(news);
                tvBanner.setDatas(tvTitles);
                tvBanner.startViewAnimator();
                //巨幅广告
                List<RecoGoodsBean.BannerTopBean> bannerTop = recoGoodsBean.getBanner_top();
                // Banner url lists are rebuilt from each response regardless of page.
                images.clear();

                for (RecoGoodsBean.BannerTopBean bannerTopBean : bannerTop) {
                    images.add(Url.baseUrl + bannerTopBean.getPic());
                }
                initBanner(images, bannerTop);

                //底部广告
                List<RecoGoodsBean.BannerBottomBean> bannerBottom = recoGoodsBean.getBanner_bottom();
                images2.clear();

                for (RecoGoodsBean.BannerBottomBean bannerTopBean : bannerBottom) {
                    images2.add(Url.baseUrl + bannerTopBean.getPic());
                }

                initBanner2(images2, bannerBottom);

                List<RecoGoodsBean.GoodsBean> beanGoods = recoGoodsBean.getGoods();
                // The first three goods of a response go to the upper list and the rest to the
                // lower one, so 10 goods split into 3 and 7; after page 1 each list appends its
                // share.
                if (page == 1) {
                    datas.clear();
                    bottomData.clear();
                }
                for (int i = 0; i < beanGoods.size(); i++) {

                    if (i < 3) {
                        datas.add(beanGoods.get(i));
                    } else {
                        bottomData.add(beanGoods.get(i));
                    }
                }

                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                // Both corner images are loaded from relative paths with a 9dp corner radius.
                ImageUtil.setImageRound(getContext(), Url.baseUrl + recoGoodsBean.getAnchor(), imgZhibo, R.drawable.img_defaultimg, DisplayUtil.dip2px(getContext(), 9));
                ImageUtil.setImageRound(getContext(), Url.baseUrl + recoGoodsBean.getPartner(), imgHehuo, R.drawable.img_defaultimg, DisplayUtil.dip2px(getContext(), 9));
                setRushData(recoGoodsBean.getRushing());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                Logger.e(errorInfo.getErrorMsg());
                dismissProgressDialog();
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });
    }

    /**
     * Keeps at most the first three rush items (five become three), hides llRush when there are
     * none, then restarts the per-second loop; removing the pending runnable before refreshRush
     * keeps only one copy queued on tvMall.
     */
    private void setRushData(List<RecoGoodsBean.RushingBean> rushing) {
        listRush.clear();
        if (rushing != null && rushing.size() > 0) {
            llRush.setVisibility(View.VISIBLE);
            if (rushing.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    listRush.add(rushing.get(i));
                }
            } else {
                listRush.addAll(rushing);
            }
        } else {
            llRush.setVisibility(View.GONE);
        }
        adapterRush.notifyDataSetChangedByMultiItemTypeAdapter();
        tvMall.removeCallbacks(refreshRushRunnable);
        refreshRush();
    }

    /**
     * Held in a field so the same instance can be taken off tvMall's queue in setRushData and
     * onDestroyView.
     */
    RefreshRushRunnable refreshRushRunnable = new RefreshRushRunnable() {
        @Override
        public void run() {
            refreshRush();
        }
    };

    /**
     * Empty Runnable subtype that serves as the declared type of refreshRushRunnable; the
     * anonymous subclass above supplies run.
     */
    class RefreshRushRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Rebinds every rush row, which refreshes the shown times and triggers removal of expired
     * items, then queues itself on tvMall for a second later until isActivityFinish returns true.
     */
    private void refreshRush() {
        if (!isActivityFinish()) {
            adapterRush.notifyDataSetChangedByMultiItemTypeAdapter();
            tvMall.postDelayed(refreshRushRunnable, 1000);
        }
    }

    private void initTab(final List<RecoGoodsBean.CateBean> cateList) {

        // Tabs are built once per view, on the first response carrying categories. listTabTitle being
        // non-null marks that done, so later category changes from the server are ignored and the
        // cateList captured here stays fixed.
        if (cateList != null && listTabTitle == null) {
            listTabTitle = new ArrayList<>();
            listTabTitle.clear();
            listTabTitle.add("首页推荐");
            XTabLayout.Tab homeTab = tabLayout.newTab();
            homeTab.setText("首页推荐");
            homeTab.getTabView().setPadding(DisplayUtil.dip2px(getActivity().getApplicationContext(), 5), 0, DisplayUtil.dip2px(getActivity().getApplicationContext(), 5), 0);
            tabLayout.addTab(homeTab);

            // The first tab is the home tab, so each category's tab sits one position after its
            // index in cateList.
            for (int i = 0; i < cateList.size(); i++) {
                listTabTitle.add(cateList.get(i).getTitle());
                XTabLayout.Tab cateTab = tabLayout.newTab();
                cateTab.setText(cateList.get(i).getTitle());
                cateTab.getTabView().setPadding(DisplayUtil.dip2px(getActivity().getApplicationContext(), 5), 0, DisplayUtil.dip2px(getActivity().getApplicationContext(), 5), 0);
                tabLayout.addTab(cateTab);
            }

            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));

            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    // Position 0 sets cate to 0; position 2 maps to cateList.get(1).getId().
                    if(tab.getPosition()==0){
                        cate = 0;
                    }else{
                        cate = cateList.get(tab.getPosition()-1).getId();
                    }
                    // The dialog is shown here because loadData shows one only on its first call;
                    // page is left as it is, so with page 1 the response replaces both lists.
                    showProgressDialog();
                    loadData();
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * banner2 is hidden when the list is empty but is still given the new images and started.
     */
    private void initBanner2(List<String> urlList, final List<RecoGoodsBean.BannerBottomBean> bannerBottom) {
        if (urlList.size() == 0) {
            banner2.setVisibility(View.GONE);
        } else {
            banner2.setVisibility(View.VISIBLE);
        }
        //设置banner样式
        banner2.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner2.setImageLoader(new GlideImageLoader(2));
        //设置图片集合
        banner2.setImages(urlList);
        //设置banner动画效果
        banner2.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner2.isAutoPlay(true);
        //设置轮播时间
        banner2.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner2.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type "1" opens goods detail with the url parsed as an id, "2" the rule page at
                // the url, "3" the mall and "4" the free screen; other types do nothing. The
                // listener is replaced on each call, so positions index the list that came with
                // the current images.
                String type = bannerBottom.get(position).getType();
                if (type.equals("1")) {
                    GoodsDetailActivity.launch(getActivity(), Integer.valueOf(bannerBottom.get(position).getUrl()), "");
                } else if (type.equals("2")) {
                    RuleActivity.launch(getActivity(), false, bannerBottom.get(position).getUrl());
                } else if (type.equals("3")) {
                    MallActivity.launch(getActivity());
                } else if (type.equals("4")) {
                    FreeActivity.launch(getActivity());
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner2.start();
    }

    private void initBanner(List<String> urlList, final List<RecoGoodsBean.BannerTopBean> bannerTop) {

        // An empty top list only hides the banner and leaves its earlier setup in place.
        if (urlList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);

            Log.e("initBanner", "urlList = " + urlList.size());
            isInitBanner = true;
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader(1));
            //设置图片集合
            banner.setImages(urlList);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播，默认为true
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(4000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Uses the same type routing as banner2, against the top banner list.
                    String type = bannerTop.get(position).getType();
                    if (type.equals("1")) {
                        GoodsDetailActivity.launch(getActivity(), Integer.valueOf(bannerTop.get(position).getUrl()), "");
                    } else if (type.equals("2")) {
                        RuleActivity.launch(getActivity(), false, bannerTop.get(position).getUrl());
                    } else if (type.equals("3")) {
                        MallActivity.launch(getActivity());
                    } else if (type.equals("4")) {
                        FreeActivity.launch(getActivity());
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    /**
     * 开始时恢复轮播
     */
    @Override
    public void onStart() {
        super.onStart();
        // Only the top banner is resumed here; banner is null before binding and after unbind,
        // hence the check.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * 停止时暂停轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only the top banner is paused; banner2 keeps its own auto-play.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }


    boolean isInitBanner;

    /**
     * 点击监听
     */
    @OnClick({R.id.iv_message, R.id.tv_search, R.id.img_zhibo, R.id.img_hehuo, R.id.tv_mall, R.id.tv_free, R.id.tv_scores, R.id.tv_member, R.id.iv_invite, R.id.tv_groupCaht, R.id.tv_live})
    public void onViewClicked(View view) {
        // Logged-in users get the full routing; otherwise only the mall opens and every other id
        // sends the user to login.
        if (UserUtil.getInstanse().getLogin()) {
            switch (view.getId()) {
                //搜索
                case R.id.tv_search:
                    SearchActivity.launch(getContext());
                    break;
                //消息
                case R.id.iv_message:
                    if (UserUtil.getInstanse().getLogin()) {
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                    } else {
                        showTipToast("请先登录！");
                        LoginActivity.launch(getActivity());
                    }
                    break;
                //商城
                case R.id.tv_mall:
                    startActivity(new Intent(getContext(), MallActivity.class));
                    break;
                //免费领取
                case R.id.tv_free:
                    startActivity(new Intent(getContext(), FreeActivity.class));
                    break;
                //兑换积分
                case R.id.tv_scores:
                    startActivity(new Intent(getContext(), IntegralActivity.class));
                    break;
                //购买成为会员
                case R.id.tv_member:
                    // Members go to MemberActivity and everyone else to Member2Activity.
                    if (UserUtil.getInstanse().getIsMmber()) {
                        startActivity(new Intent(getActivity(), MemberActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), Member2Activity.class));
                    }
                    break;
                // Both corner images fetch user data first; getUserData picks the screen from type
                // 1 or 2.
                case R.id.img_zhibo:
                    if (UserUtil.getInstanse().getLogin()) {
                        getUserData(1);
                    } else {
                        showTipToast("请先登录！");
                        LoginActivity.launch(getActivity());
                    }
                    break;
                case R.id.img_hehuo:
                    if (UserUtil.getInstanse().getLogin()) {
                        getUserData(2);
                    } else {
                        showTipToast("请先登录！");
                        LoginActivity.launch(getActivity());
                    }
                    break;
                case R.id.iv_invite:
                    ShareActivity.launch(getActivity());
                    break;
                case R.id.tv_groupCaht:
                    JoinGroupChatActivity.launch(getActivity());
                    break;
                // Goes through toXueYyuan, which looks up the user before opening the screen.
                case R.id.tv_live:
                    if(!UserUtil.getInstanse().getLogin()){
                        LoginActivity.launch(getActivity());
                        return;
                    }else{
                        toXueYyuan();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (view.getId()) {
                //商城
                case R.id.tv_mall:
                    startActivity(new Intent(getContext(), MallActivity.class));
                    break;
                default:
                    {
                        LoginActivity.launch(getActivity());
                    }
                    break;
            }
        }

    }


    /**
     * Fetches the user profile and opens ShogakuinActivity with a partner flag that is true only
     * for a user whose is_member is not 1 and whose partner_info has a non-empty name.
     */
    public void toXueYyuan() {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("api/v2/User/index", reqMap, getActivity(), UserInfoBeanII.class, new DataCallBack<UserInfoBeanII>() {
            @Override
            public void onSuccess(UserInfoBeanII userInfoBeanP) {
                dismissProgressDialog();
                UserInfoBeanII.DataBean userInfoBean = userInfoBeanP.getData();

                boolean isHeHuo = false;

                if (userInfoBean.getIs_member() == 1) {
                    isHeHuo = false;
                } else {
                    if (userInfoBean.getPartner_info() == null || TextUtils.isEmpty(userInfoBean.getPartner_info().getName())) {
                        isHeHuo = false;
                    } else {
                        isHeHuo = true;
                    }
                }
                ShogakuinActivity.launch(getActivity(), isHeHuo);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }


    /**
     * Type 1 opens LiveGoodsListActivity when can_live is 1 and LiveSuggerActivity otherwise; type
     * 2 chooses between the same two by partner_level above 0. The type is passed on as the "type"
     * extra.
     */
    private void getUserData(final int type) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        instance.postFormRequestDataII("/api/v2/user/index", map, this, UserDataBean.class, new DataCallBack<UserDataBean>() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                dismissProgressDialog();
                if (userDataBean.getCode() == 200) {
                    Intent intent;
                    if (type == 1) {
                        //判断是否有主播资格
                        if (userDataBean.getData().getCan_live() == 1) {
                            intent = new Intent(getActivity(), LiveGoodsListActivity.class);
                        } else {
                            intent = new Intent(getActivity(), LiveSuggerActivity.class);
                        }
                        intent.putExtra("type", 1);
                    } else {
                        if (userDataBean.getData().getPartner_level() > 0) {
                            intent = new Intent(getActivity(), LiveGoodsListActivity.class);
                        } else {
                            intent = new Intent(getActivity(), LiveSuggerActivity.class);
                        }
                        intent.putExtra("type", 2);
                    }
                    startActivity(intent);
                } else if (userDataBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(userDataBean.getMsg());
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
        // Only listAdapter is cleared here; onDestroyView already nulls both adapters.
        if (listAdapter != null) {
            listAdapter = null;
        }
    }


    @Subscriber(tag = "tip")
    public void getShopping(boolean showDialog) {
        // Receives booleans posted on EventBus with the "tip" tag; only true shows the
        // members-only dialog.
        if (showDialog) {
            showDialog();
        }
    }

    private void showDialog() {
        DialogUtil.showOKDialog(getActivity(), "提示", "非会员不可邀请好友赚积分赢优惠券，\n购买指定商品成功即可成为会员", "去购买", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Posts 2 under the tag "shopping_success_points " including its trailing space,
                // so a subscriber has to use exactly that string to receive it.
                EventBus.getDefault().post(2, "shopping_success_points ");
            }

            @Override
            public void onDismiss() {

            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view the base class returns, so they exist before any code that
        // uses them on this view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rush loop is stopped before unbinding because its runnable uses tvMall, which unbind
        // sets to null.
        tvMall.removeCallbacks(refreshRushRunnable);
        listAdapter = null;
        commonAdapter = null;
        // Nulling listTabTitle lets initTab build the tabs again for the next view.
        listTabTitle = null;
        // The rebuilt tabs start on "首页推荐", so the list goes back to it too.
        cate = 0;
        ButterKnife.unbind(this);
    }


}
