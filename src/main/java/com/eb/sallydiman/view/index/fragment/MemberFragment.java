/*
 * Shows a member page with two fixed icon grids, a goods grid, and either a member info panel or
 * two tappable banner images. initData reads an optional back-arrow flag, builds the three
 * RecyclerViews with their lists and adapters, then requests member data with the user's token. On
 * a successful reply, setData uses is_member to choose between the panel and the banners. It also
 * fills the name, level, avatar and experience progress, and refills the goods list in place.
 * Banner taps, goods taps and the three entry layouts open other screens.
 */
package com.eb.sallydiman.view.index.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.MemberIIBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.FreeActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.index.activity.MallActivity;
import com.eb.sallydiman.view.index.activity.RushMoreActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.eb.sallydiman.widget.IndexProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 我的特权
* */
public class MemberFragment extends BaseFragment {

    @Bind(R.id.ivPortrait)
    ImageView ivPortrait;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMemberlevel)
    TextView tvMemberlevel;
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.tvPoint)
    TextView tvPoint;
    @Bind(R.id.viewProgressBar)
    IndexProgressBarView viewProgressBar;
    @Bind(R.id.recyclerView0)
    RecyclerView recyclerView0;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @Bind(R.id.llFreeExchange)
    LinearLayout llFreeExchange;
    @Bind(R.id.llRush)
    LinearLayout llRush;
    @Bind(R.id.llMall)
    LinearLayout llMall;
    @Bind(R.id.baseRoot)
    LinearLayout baseRoot;
    @Bind(R.id.clInfo)
    ConstraintLayout clInfo;
    @Bind(R.id.ivTop)
    ImageView ivTop;
    @Bind(R.id.ivCenter)
    ImageView ivCenter;
    @Bind(R.id.arrowView)
    SignView arrowView;

    /**
     * Each list is created in its initRecyclerView method and handed to its adapter there, so all
     * of them exist before setData changes goodsList.
     */
    List<MemberMenuBean> menuList;
    CommonAdapter<MemberMenuBean> menuAdapter;
    List<MemberMenuBean> shareList;
    CommonAdapter<MemberMenuBean> shareAdapter;
    List<MemberIIBean.DataBean.GoodsBean> goodsList;
    CommonAdapter<MemberIIBean.DataBean.GoodsBean> goodsAdapter;

    /**
     * One cell of the menu or share grid: icon is a drawable resource id and title is the main
     * label. Only the share grid shows subtitle; the menu grid passes an empty one.
     */
    class MemberMenuBean {
        public MemberMenuBean(int icon, String title, String subtitle) {
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
        }

        int icon;
        String title;
        String subtitle;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member;
    }

    /**
     * getData comes last because setData writes into goodsList and goodsAdapter, which exist only
     * after initRecyclerView2 has run.
     */
    @Override
    protected void initData() {
        // With no arguments, or with isShowBack absent or false, the arrow keeps its layout
        // visibility and gets no listener; when true, it is shown and a tap on it finishes the
        // host activity.
        if (getArguments() != null) {
            boolean isShowBack = getArguments().getBoolean("isShowBack");
            if (isShowBack) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        }

        initRecyclerView0();

        initRecyclerView1();

        initRecyclerView2();
        getData();
    }

    /**
     * Posts the saved token as a form field to the member endpoint and parses the reply into
     * MemberIIBean. Only code 200 reaches setData, so any other code, or a failed request, leaves
     * the page as initData built it.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/member", map, this, MemberIIBean.class, new DataCallBack<MemberIIBean>() {
            @Override
            public void onSuccess(MemberIIBean memberIIBean) {
                if (memberIIBean.getCode() == 200) {
                    setData(memberIIBean.getData());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }

    private void setData(MemberIIBean.DataBean data) {
        // An is_member value of 2 shows the info panel and hides both banner images; any other
        // value does the reverse and loads the banners, so setBanner runs only on that branch.
        if (data.getList().getIs_member() == 2) {
            clInfo.setVisibility(View.VISIBLE);
            ivTop.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(View.VISIBLE);
            ivCenter.setVisibility(View.VISIBLE);
            clInfo.setVisibility(View.GONE);
            setBanner(data.getBanner());
        }
        tvName.setText(data.getList().getNickname());
        tvMemberlevel.setText(data.getList().getLevel());
        ImageUtil.displayCircleImage(getActivity().getApplicationContext(), data.getList().getHead_img(), ivPortrait);
        // Shows experience as a fraction: exper 120 and next_exper 500 give "(120/500)". The bar
        // below uses next_exper as its maximum and exper as its position, so the same two numbers
        // drive both.
        tvPoint.setText("(" + data.getList().getExper() + "/" + data.getList().getNext_exper() + ")");
        viewProgressBar.setBackgroundColor(Color.parseColor("#41475E"));
        viewProgressBar.setProgressColor(Color.parseColor("#FFD997"));
        viewProgressBar.setMax(data.getList().getNext_exper());
        viewProgressBar.setProgress(data.getList().getExper());

        // The list is cleared and refilled rather than replaced, because goodsAdapter was built
        // around this list object and the goods click handler reads goodsList by position;
        // notifyDataSetChanged then redraws the whole grid.
        List<MemberIIBean.DataBean.GoodsBean> goods = data.getGoods();
        goodsList.clear();
        goodsList.addAll(goods);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the first banner into ivTop and the second into ivCenter. A null or empty list does
     * nothing, a one-item list fills only ivTop, and entries after the second are never read.
     */
    private void setBanner(List<MemberIIBean.DataBean.BannerBean> banner) {
        List<String> images = new ArrayList<>();
        if (banner != null && banner.size() != 0) {
            String topBannerUrl = banner.get(0).getPic();
            // A pic value that does not start with "http" is treated as a path on the API host, so
            // "img/a.png" becomes Url.baseUrl + "/img/a.png".
            if (!topBannerUrl.startsWith("http")) {
                topBannerUrl = Url.baseUrl + "/" + topBannerUrl;
            }
            // The bitmap goes to a SimpleTarget instead of straight into the view, so the view's
            // height can be set from the image before it is shown; the corners are rounded by 5
            // dp, converted to pixels for this screen.
            Glide.with(getActivity().getApplicationContext()).asBitmap()
                    .load(topBannerUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(getActivity(), 5))))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivTop.getLayoutParams();//获取ImageView自身的布局属性
                            // Keeps the image's proportions at the view's set width, using integer
                            // division: a width of 900 and a 600x300 bitmap give 900 * 300 / 600 =
                            // 450.
                            lp.height = lp.width * resource.getHeight() / resource.getWidth();
                            ivTop.setLayoutParams(lp);
                            ivTop.setImageBitmap(resource);
                            ivTop.setOnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // The type is read at tap time. A type of 1 treats url as a
                                    // numeric goods id and opens goods detail, and Integer.valueOf
                                    // throws NumberFormatException if url is not a number. A type
                                    // of 2 passes url to RuleActivity, and any other type ignores
                                    // the tap.
                                    int type = banner.get(0).getType();
                                    if (type == 1) {
                                        GoodsDetailActivity.launch(getActivity(), Integer.valueOf(banner.get(0).getUrl()), "");
                                    } else if (type == 2) {
                                        RuleActivity.launch(getActivity(), false, banner.get(0).getUrl());
                                    }
                                }
                            });
                        }
                    });

            // With one banner there is no second image, so ivCenter gets no bitmap and no click
            // handler.
            if (banner.size() == 1) {
                return;
            }
            String centerBannerUrl = banner.get(1).getPic();
            if (!centerBannerUrl.startsWith("http")) {
                centerBannerUrl = Url.baseUrl + "/" + centerBannerUrl;
            }
            // Follows the same steps as the top banner, but uses index 1, ivCenter and 15 dp
            // corners.
            Glide.with(getActivity().getApplicationContext()).asBitmap()
                    .load(centerBannerUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(getActivity(), 15))))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCenter.getLayoutParams();//获取ImageView自身的布局属性
                            lp.height = lp.width * resource.getHeight() / resource.getWidth();
                            ivCenter.setLayoutParams(lp);
                            ivCenter.setImageBitmap(resource);
                            ivCenter.setOnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    int type = banner.get(1).getType();
                                    if (type == 1) {
                                        GoodsDetailActivity.launch(getActivity(), Integer.valueOf(banner.get(1).getUrl()), "");
                                    } else if (type == 2) {
                                        RuleActivity.launch(getActivity(), false, banner.get(1).getUrl());
                                    }
                                }
                            });
                        }
                    });
        }
    }


    /**
     * Goods grid with three per row; nested scrolling is off so the grid scrolls with its parent
     * instead of on its own. It starts empty and setData fills it.
     */
    private void initRecyclerView2() {
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        goodsList = new ArrayList<>();
        goodsAdapter = new CommonAdapter<MemberIIBean.DataBean.GoodsBean>(getActivity().getApplicationContext(), R.layout.item_member_goods, goodsList) {
            @Override
            protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, MemberIIBean.DataBean.GoodsBean s, int position) {
                // Each cell shows only the goods picture; no other GoodsBean field is displayed.
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
            }
        };
        recyclerView2.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens goods detail for the tapped item's id; position indexes goodsList, which
                // setData keeps in step with the adapter.
                GoodsDetailActivity.launch(getActivity(), goodsList.get(position).getId(), null);
            }
        });
    }

    /**
     * Fixed menu of twelve entries at four per row, giving three rows. The subtitles are empty
     * because convert sets only the icon and the title.
     */
    private void initRecyclerView0() {
        recyclerView0.setNestedScrollingEnabled(false);
        recyclerView0.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        menuList = new ArrayList<>();
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_duihuan, "免费兑换", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_jffl, "积分返利", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_srlb, "生日礼包", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_jifen, "积分兑换", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_zjjt, "专家讲堂", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_xxhd, "线下活动", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_jsfc, "讲师扶持", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_jltj, "旅游奖励", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_sytq, "使用特权", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_tdjl, "团队奖励", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_yrgljf, "育人管理积分", ""));
        menuList.add(new MemberMenuBean(R.mipmap.hyzx_fzgljf, "分站管理积分", ""));
        menuAdapter = new CommonAdapter<MemberMenuBean>(getActivity().getApplicationContext(), R.layout.item_member0, menuList) {
            @Override
            protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, MemberMenuBean s, int position) {
                holder.setImageResource(R.id.iv, s.icon);
                holder.setText(R.id.tv, s.title);
            }
        };
        recyclerView0.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Fixed list of ten share entries at two per row, giving five rows; unlike the menu grid, each
     * cell also shows its subtitle in tv1.
     */
    private void initRecyclerView1() {
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        shareList = new ArrayList<>();
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_fxyl, "分享有礼", "分享好物有惊喜"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_yqyj, "邀请有奖", "邀请好友 赢奖励"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_zgsq, "自购省钱", "自购最高可省35%"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_zzmfl, "周周免费领", "免费获取领取资格"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_zshd, "专属活动", "大牌折扣 享大奖励"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_rujt, "任务津贴", "任务津贴高达50%"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_zskf, "专属客服", "VIP客户服务通道"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_zygw, "专业顾问", "一对一解决购物疑问"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_jfqy, "积分权益", "分享好物有惊喜"));
        shareList.add(new MemberMenuBean(R.mipmap.hyzx_yxsy, "优先试用", "免费试用优先特权"));
        shareAdapter = new CommonAdapter<MemberMenuBean>(getActivity().getApplicationContext(), R.layout.item_member1, shareList) {
            @Override
            protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, MemberMenuBean s, int position) {
                holder.setImageResource(R.id.iv, s.icon);
                holder.setText(R.id.tv0, s.title);
                holder.setText(R.id.tv1, s.subtitle);
            }
        };
        recyclerView1.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Handles taps on the three entry layouts, chosen by view id. Free exchange and mall start
     * their activities with an Intent, and rush goes through RushMoreActivity.launch. Any other id
     * does nothing, and the binder's debounced listeners are what call this method.
     */
    @OnClick({R.id.llFreeExchange, R.id.llRush, R.id.llMall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFreeExchange:
                startActivity(new Intent(getContext(), FreeActivity.class));
                break;
            case R.id.llRush:
                RushMoreActivity.launch(getActivity());
                break;
            case R.id.llMall:
                startActivity(new Intent(getContext(), MallActivity.class));
                break;
        }
    }
}
