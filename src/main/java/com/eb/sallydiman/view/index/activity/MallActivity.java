/*
 * Shows the points-mall screen: a banner carousel above a two-column grid of goods that can be
 * ordered by composite rank, sales volume or price, with pull-to-refresh and load-more paging.
 * initData builds the grid adapter over the shared goodsBeans list and makes a first request used
 * only for the banner; its success starts autoRefresh, whose onRefresh resets page to 1 and calls
 * loadData. loadData sends the current page, sort and order, replacing the list on page 1 and
 * appending otherwise. The three tab handlers reset page, set order and sort and reload, while
 * type remembers which price direction the next price tap will pick. An event-bus message carrying
 * 3 closes the screen.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.index.PointsGoodsBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.loader.GlideImage2Loader;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.eb.sallydiman.widget.ArrowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 积分商城
 */
public class MallActivity extends BaseActivity {

    private boolean imgDefault = true;
    @Bind(R.id.img)
    Banner banner;
    @Bind(R.id.tv_composite)
    TextView tvComposite;
    @Bind(R.id.v_composite)
    View vComposite;
    @Bind(R.id.rl_composite)
    RelativeLayout rlComposite;
    @Bind(R.id.tv_volume)
    TextView tvVolume;
    @Bind(R.id.v_volume)
    View vVolume;
    @Bind(R.id.rl_volume)
    RelativeLayout rlVolume;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.av_price_ascending)
    ArrowView avPriceAscending;
    @Bind(R.id.av_price_descending)
    ArrowView avPriceDescending;
    @Bind(R.id.ll_price)
    RelativeLayout llPrice;
    @Bind(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    RequestModel requestModel;
    @Bind(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @Bind(R.id.v_price)
    View vPrice;
    /**
     * The adapter renders goodsBeans itself, so loadData mutates that list in place and notifies;
     * assigning a new list would leave the grid showing the old one.
     */
    private CommonAdapter<PointsGoodsBean.GoodsBean> commonAdapter;
    private List<PointsGoodsBean.GoodsBean> goodsBeans;
    /**
     * Banner image URLs, rebuilt in the same order as the banner entries so a click position maps
     * back to its entry.
     */
    private List<String> images;
    private ImageView img1;
    private TextView tabTitle;
    /**
     * page is 1-based and goes up by one per load-more; sort starts at 0, the value the composite
     * and volume tabs also send.
     */
    private int type = 1,//价格排序切换：1下次按升序，2下次按降序
            page = 1,
            order = 1,//1综合排序，2按销量，3按价格排序
            sort;//1价格从低到高，2价格从高到低

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base title bar visible, showing the text from setTitleText.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员商城";
    }

    @Override
    protected void initData() {
        //将loadingLayout隐藏掉
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        goodsBeans = new ArrayList<>();
        // Two goods per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvGoodsList.setLayoutManager(gridLayoutManager);
        commonAdapter = new CommonAdapter<PointsGoodsBean.GoodsBean>(this,
                R.layout.list_free,
                goodsBeans) {
            @Override
            protected void convert(ViewHolder holder, PointsGoodsBean.GoodsBean s, int position) {
                holder.setTextColor(R.id.tv_gold, getResources().getColor(R.color.color_fe));
                holder.setTextColor(R.id.tv_deliver, Color.parseColor("#BABFCD"));
                holder.setBackgroundColor(R.id.tv_deliver, getResources().getColor(R.color.white));
                holder.setText(R.id.tv_deliver, s.getPay_num() + "人兑换");
                ImageView imageView = holder.getView(R.id.iv_img);
                // The goods picture is a path appended to Url.baseUrl.
                ImageUtil.setImage(MallActivity.this, Url.baseUrl + s.getPic(), imageView);
                holder.setText(R.id.tv_text, s.getTitle());
                TextMyUtils.changeFont(MallActivity.this, holder.getView(R.id.tv_gold));
                // The price arrives as a string and is shown with its fraction cut off, e.g.
                // "12.5" parses to 12.5 and the int cast gives 12; a non-numeric string makes
                // parseDouble throw.
                holder.setText(R.id.tv_gold, String.valueOf((int) Double.parseDouble(s.getPrice())));
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is used directly as an index into goodsBeans, the list the
                // adapter was built on.
                CommodityDetailActivity.launch(MallActivity.this, goodsBeans.get(position).getId());
                AppManager.getAppManager().finishActivity();
            }
        });
        rvGoodsList.setAdapter(commonAdapter);
        //下拉刷新
        refreshMain.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request and is rolled back in loadData if it fails,
                // so the next load-more asks for that page again.
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes loadData's success replace the list instead of
                // appending to it.
                page = 1;
                loadData();
            }
        });
        images = new ArrayList<>();
        // At this point page is 1, with sort 0 and order 1; only the banner part of the reply is
        // used, and the goods come from the refresh that follows.
        requestModel.postFormRequestData("/api/index/pointsGoods", RequestParamUtils.pointsGoods(null, null,
                page, 0, 1),
                this, PointsGoodsBean.class, new DataCallBack<PointsGoodsBean>() {
                    @Override
                    public void onSuccess(final PointsGoodsBean pointListBean) {
                        final List<PointsGoodsBean.BannerBean> bannerTop = pointListBean.getBanner();
                        images.clear();
                        // Each banner picture path gets Url.baseUrl prepended, keeping the order
                        // of bannerTop.
                        for (PointsGoodsBean.BannerBean bannerTopBean : bannerTop) {
                            images.add(Url.baseUrl + bannerTopBean.getPic());
                        }
                        initBanner(images, bannerTop);
                        //在加载数据前设置是否可以通过手势滑动刷新
                        refreshMain.setDisableContentWhenRefresh(false);
                        // autoRefresh runs onRefresh, which loads page 1 with the current sort
                        // settings, so goods load only after the banner request succeeds.
                        refreshMain.autoRefresh();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // On failure no refresh is started, so the grid stays empty until the user
                        // pulls down or taps a sort tab.
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * imagesList and bannerTop must be index-aligned, because a click position from the carousel
     * is used to read bannerTop.
     */
    private void initBanner(List<String> imagesList, final List<PointsGoodsBean.BannerBean> bannerTop) {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImage2Loader());
        //设置图片集合
        banner.setImages(imagesList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // This local type is the banner's target kind and leaves the price toggle field of
                // the same name untouched.
                int type = bannerTop.get(position).getType();
                //1进入商品详情，2进入网页，3进入积分商城，4进入0元购
                if (type == 1) {
                    // For target kind 1 the url field holds a numeric goods id; Integer.valueOf
                    // throws if it is not a number.
                    CommodityDetailActivity.launch(MallActivity.this, Integer.valueOf(bannerTop.get(position).getUrl()));
                } else if (type == 2) {
                    RuleActivity.launch(MallActivity.this, false, bannerTop.get(position).getUrl());
                } else if (type == 3) {
                    // Kind 3 opens another instance of this same screen on top of the current one;
                    // kinds other than 1 to 4 do nothing.
                    MallActivity.launch(MallActivity.this);
                } else if (type == 4) {
                    FreeActivity.launch(MallActivity.this);
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Shared by refresh, load-more and the three sort tabs, so every request uses whatever page,
     * sort and order the caller left in the fields.
     */
    private void loadData() {
        requestModel.postFormRequestData("/api/index/pointsGoods", RequestParamUtils.pointsGoods(null, null,
                page, sort, order),
                this, PointsGoodsBean.class, new DataCallBack<PointsGoodsBean>() {
                    @Override
                    public void onSuccess(final PointsGoodsBean pointListBean) {
                        // Both indicators are finished because this one callback serves
                        // pull-to-refresh, load-more and tab taps alike.
                        refreshMain.finishLoadMore(true);
                        refreshMain.finishRefresh(true);
                        // On page 1 the reply replaces the list; on later pages it is appended,
                        // e.g. after two load-mores page is 3 and that page's goods follow the
                        // first two pages.
                        if (page == 1) {
                            goodsBeans.clear();
                            goodsBeans.addAll(pointListBean.getGoods());
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            goodsBeans.addAll(pointListBean.getGoods());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        refreshMain.finishLoadMore(false);
                        refreshMain.finishRefresh(false);
                        // Undoes the increment made by onLoadMore, e.g. a failed request for page
                        // 3 leaves page at 2 so the next load-more asks for 3 again; page never
                        // drops below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }


    @OnClick(R.id.rl_composite)
    public void compositeClick(View view) {
        page = 1;
        // Resetting type to 1 means the next price tap starts with ascending order again.
        type = 1;
        order = 1;
        sort = 0;
        // Highlights the composite tab and greys the volume and price tabs and both arrows before
        // reloading page 1.
        tvComposite.setTextColor(Color.parseColor("#FE4A79"));
        vComposite.setVisibility(View.VISIBLE);
        tvVolume.setTextColor(Color.parseColor("#BABFCD"));
        vVolume.setVisibility(View.GONE);
        vPrice.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        loadData();
    }

    @OnClick(R.id.rl_volume)
    public void volumeClick(View view) {
        page = 1;
        type = 1;
        // Order 2 sorts by sales, with sort 0 so no price direction is sent.
        order = 2;
        sort = 0;
        // Highlights the volume tab and greys the other two before reloading page 1.
        tvVolume.setTextColor(Color.parseColor("#FE4A79"));
        vVolume.setVisibility(View.VISIBLE);
        tvComposite.setTextColor(Color.parseColor("#BABFCD"));
        vComposite.setVisibility(View.GONE);
        vPrice.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        loadData();
    }

    @OnClick(R.id.ll_price)
    public void priceClick(View view) {
        page = 1;
        order = 3;
        // type flips on each tap, e.g. first tap: type 1, so sort 1 (ascending), up arrow lit,
        // type becomes 2; second tap: sort 2 (descending), down arrow lit, type back to 1.
        if (type == 1) {
            sort = 1;
            tvPrice.setTextColor(Color.parseColor("#FE4A79"));
            avPriceAscending.setArrowColor(Color.parseColor("#FE4A79"));
            avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
            tvVolume.setTextColor(Color.parseColor("#BABFCD"));
            vVolume.setVisibility(View.GONE);
            tvComposite.setTextColor(Color.parseColor("#BABFCD"));
            vComposite.setVisibility(View.GONE);
            vPrice.setVisibility(View.VISIBLE);
            type = 2;
        } else if (type == 2) {
            sort = 2;
            tvPrice.setTextColor(Color.parseColor("#FE4A79"));
            avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
            avPriceDescending.setArrowColor(Color.parseColor("#FE4A79"));
            tvVolume.setTextColor(Color.parseColor("#BABFCD"));
            vVolume.setVisibility(View.GONE);
            tvComposite.setTextColor(Color.parseColor("#BABFCD"));
            vComposite.setVisibility(View.GONE);
            vPrice.setVisibility(View.VISIBLE);
            type = 1;
        }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //收到消息3时关闭页面
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int msg) {
        if (msg == 3) {
            finish();
        }
    }
}
