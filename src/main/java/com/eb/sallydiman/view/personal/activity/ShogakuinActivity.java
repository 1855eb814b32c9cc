/*
 * Lists courses page by page from /api/v2/course/index, with a tab strip and a grid popup for
 * picking a category, and opens a video, graphic or audio course screen on tap. initData wires
 * pull-to-refresh and runs the first loadData. Each request sends the current cate and page, and
 * setData replaces or appends rows and builds the tabs from the first successful response. Tab and
 * popup choices both set cate, reset page to 1 and reload. Courses whose title or selected tab
 * contains the member or partner text go to an upgrade dialog when the user lacks that status.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.CourseIndexBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.LiveSuggerActivity;
import com.eb.sallydiman.widget.PopWindowUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 趣领趣商学院
 */
public class ShogakuinActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.ivDropDwon)
    ImageView ivDropDwon;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shows listBean through two delegates: null entries get the loading layout and non-null
     * entries get the course layout.
     */
    MultiItemTypeAdapter<CourseIndexBean.DataBean.ListBean> adapter;
    List<CourseIndexBean.DataBean.ListBean> listBean;
    /**
     * Category id sent with each request; 0 stands for the leading all-categories tab.
     */
    int cate = 0;
    /**
     * 1-based page number; load-more increments it before requesting, and a failed load-more steps
     * it back.
     */
    int page = 1;
    private BasePopupView dialog;
    /**
     * Categories from the first successful response; index i backs tab i + 1 and grid item i in
     * the popup.
     */
    List<CourseIndexBean.DataBean.CateBean> typeList;
    /**
     * Stays null until the first successful response, which is what makes setData build the tabs
     * only once.
     */
    List<String> listTabTitle;
    private RequestModel requestModel;
    /**
     * Read from the launch intent; when false, partner courses lead to the partner upgrade dialog
     * instead of opening.
     */
    boolean isHeHuo;

    /**
     * Starts this screen, passing isHeHuo under the same extra key that onCreate reads back.
     */
    public static void launch(Context context, boolean isHeHuo) {
        context.startActivity(new Intent(context, ShogakuinActivity.class)
                .putExtra("isHeHuo", isHeHuo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shogakuin);
        ButterKnife.bind(this);
        // A missing extra defaults to false, so partner-only courses stay gated.
        isHeHuo = getIntent().getBooleanExtra("isHeHuo", false);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "趣领趣商学院";
    }

    @Override
    protected void initData() {
        // ll_header is the anchor under which showDialog opens the category popup.
        ll_header = findViewById(R.id.ll_header);
        requestModel = RequestModel.getInstance();
        // The adapter and listBean must exist before the first loadData, since setData writes into
        // both.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increment first so the request asks for the next page; onFail undoes this on
                // error.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so that setData clears listBean instead of appending.
                page = 1;
                loadData();
            }
        });
        // The first request uses cate 0 and page 1.
        loadData();
    }

    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("cate", cate);
        reqMap.put("page", page);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // Posts cate, page and the user's token as form fields and parses the response into
        // CourseIndexBean.
        requestModel.postFormRequestDataII("/api/v2/course/index",
                reqMap,
                this,
                CourseIndexBean.class,
                new DataCallBack<CourseIndexBean>() {
                    @Override
                    public void onSuccess(CourseIndexBean courseIndexBean) {
                        // The rows and tabs are updated first, then the progress dialog, both
                        // refresh indicators and the loading layout are dismissed.
                        setData(courseIndexBean.getData());
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        hideLoadingLayout();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        // Rolls back the increment from onLoadMore so the next pull asks for the
                        // same page again; for example page 3 fails, page becomes 2, and the next
                        // load-more requests 3. Page 1 is never taken below 1.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(errorInfo.getErrorMsg());
                        // Both finish calls run whichever gesture started the request, so the
                        // indicator that is showing stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void setData(CourseIndexBean.DataBean data) {
        // Page 1 replaces the list, which also removes the null placeholder added in
        // initRecyclerView; later pages append.
        if (page == 1) {
            listBean.clear();
        }
        listBean.addAll(data.getList());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page with fewer than 10 entries is taken as the last one. With 7 entries load-more is
        // switched off; with 10 it stays on and the next pull asks for page + 1.
        if (data.getList().size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
        // Tabs are built only on the first successful response; later responses, including those
        // after a category change, leave the tabs and typeList unchanged.
        if (listTabTitle == null) {
            listTabTitle = new ArrayList<>();
            listTabTitle.clear();
            if (typeList == null) {
                typeList = new ArrayList<>();
            }
            typeList.clear();
            if (data.getCate() != null && data.getCate().size() > 0) {
                for (CourseIndexBean.DataBean.CateBean cateBean : data.getCate()) {
                    typeList.add(cateBean);
                }
            }
            // With no categories, no tab is added and no listener is set, so the strip stays
            // empty.
            if (typeList.size() > 0) {
                // This leading tab has no typeList entry, so each category tab sits one position
                // to the right of its typeList index.
                XTabLayout.Tab t0 = tabLayout.newTab();
                t0.setText("分类名称");
                t0.getTabView().setPadding(DisplayUtil.dip2px(this, 10), 0, DisplayUtil.dip2px(this, 10), 0);
                tabLayout.addTab(t0);
                for (int i = 0; i < typeList.size(); i++) {
                    listTabTitle.add(typeList.get(i).getTitle());
                    XTabLayout.Tab t = tabLayout.newTab();
                    t.setText(typeList.get(i).getTitle());
                    t.getTabView().setPadding(DisplayUtil.dip2px(this, 10), 0, DisplayUtil.dip2px(this, 10), 0);
                    tabLayout.addTab(t);
                }
                // Indicator margin, radius and text size are converted from dp to px before being
                // applied.
                tabLayout.setIndicatorMargin(DisplayUtil.dip2px(this, 25));
                tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(this, 1));
                tabLayout.setTextSize(DisplayUtil.dip2px(this, 15));
                tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(XTabLayout.Tab tab) {
                        // the first tab shows all categories
                        if (tab.getPosition() == 0) {
                            cate = 0;
                        } else {
                            // Shifts back by one for the leading tab; for example, tab 2 maps to
                            // typeList.get(1).
                            cate = typeList.get(tab.getPosition() - 1).getId();
                        }
                        // A new category always restarts at page 1, which makes setData replace
                        // the current rows.
                        page = 1;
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

    }

    /**
     * Configures the course list. A single null placeholder is shown with the loading layout until
     * the first page-1 response replaces it.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listBean = new ArrayList<>();
        // Placeholder row; the first delegate matches it through its null check.
        listBean.add(null);
        adapter = new MultiItemTypeAdapter<>(this, listBean);
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseIndexBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(CourseIndexBean.DataBean.ListBean item, int position) {
                // The two delegates split on null, so each item matches exactly one of them.
                return null == item;
            }

            @Override
            public void convert(ViewHolder holder, CourseIndexBean.DataBean.ListBean listBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseIndexBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_shogakuin_list;
            }

            @Override
            public boolean isForViewType(CourseIndexBean.DataBean.ListBean item, int position) {
                return null != item;
            }

            @Override
            public void convert(ViewHolder holder, CourseIndexBean.DataBean.ListBean listBean, int position) {
                if (TextUtils.isEmpty(listBean.getPic()) == false) {
                    // pic may hold several comma-separated paths, and only the first, prefixed
                    // with Url.baseUrl, is loaded; for example, "a,b" loads baseUrl + "a".
                    String[] imgs = listBean.getPic().split(",");
                    holder.setImageViewByGlide(R.id.iv_image, Url.baseUrl + imgs[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, listBean.getTitle());
                // Types 1, 2 and 3 set the type label; any other type leaves tv_type as it is.
                if (listBean.getType() == 1) {
                    holder.setText(R.id.tv_type, "图文课程");
                }
                if (listBean.getType() == 2) {
                    holder.setText(R.id.tv_type, "视频课程");
                }
                if (listBean.getType() == 3) {
                    holder.setText(R.id.tv_type, "音频课程");
                }
                // getClick is shown as the read count.
                holder.setText(R.id.tvNum, "阅读次数: " + listBean.getClick() + "次");
            }
        });


        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.empty_shogakuin);


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores rapid repeat taps, then skips the null placeholder row.
                if (ClickUtil.isDoubleClick() == false) {
                    if (null != listBean.get(position)) {
                        Log.e("tabLayout", "tabLayout.getSelectedTabPosition() = " + tabLayout.getSelectedTabPosition());
                        XTabLayout.Tab firstTab = tabLayout.getTabAt(0);
                        Log.e("tabLayout", "tabLayout.getText() = " + (firstTab == null ? null : firstTab.getText()));
                        XTabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                        // With no selected tab the text is empty, so only the course title decides
                        // the gating.
                        String selectedTabText = selectedTab == null ? "" : selectedTab.getText().toString();
                        // Member gating is checked before partner gating, so a non-member tapping
                        // a course that matches both texts sees only the member dialog. Each match
                        // is a substring test on either the selected tab's text or the course
                        // title.
                        if ((selectedTabText.contains("会员")
                                ||
                                listBean.get(position).getTitle().contains("会员"))
                                &&
                                UserUtil.getInstanse().getIsMmber() == false) {
                            showMemberDialog();
                        } else if ((selectedTabText.contains("合伙人")
                                ||
                                listBean.get(position).getTitle().contains("合伙人"))
                                &&
                                isHeHuo == false) {
                            showHeHuoDialog();
                        } else {
                            // Opens the screen for the course type, passing its title and id;
                            // types other than 1, 2 and 3 do nothing.
                            if (listBean.get(position).getType() == 2) {
                                ShogakuinVideoActivity.launch(ShogakuinActivity.this, listBean.get(position).getTitle(), listBean.get(position).getId());
                            } else if (listBean.get(position).getType() == 1) {
                                ShogakuinGraphicActivity.launch(ShogakuinActivity.this, listBean.get(position).getTitle(), listBean.get(position).getId());
                            } else if (listBean.get(position).getType() == 3) {
                                ShogakuinAudioActivity.launch(ShogakuinActivity.this, listBean.get(position).getTitle(), listBean.get(position).getId());
                            }
                        }
                    }
                }
            }
        });
    }

    private void showHeHuoDialog() {
        // Confirm opens LiveSuggerActivity with type 2 and closes this screen; cancel and dismiss
        // do nothing.
        DialogUtil.showDefaultDialog(this, "提示", "亲，该课程为合伙人专属课程，马上升级合伙人学习该课程", "取消", "升级合伙人", getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                Intent intent = new Intent(ShogakuinActivity.this, LiveSuggerActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showMemberDialog() {
        // Confirm posts the integer 2 on the default EventBus under the tag string shown, then
        // closes this screen; cancel and dismiss do nothing.
        DialogUtil.showDefaultDialog(this, "提示", "亲，该课程为会员专属课程，马上升级会员学习该课程", "取消", "升级会员", getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                EventBus.getDefault().post(2, "shopping_success_points ");
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @OnClick({R.id.ivDropDwon})
    public void ViewOnClick(View view) {
        // Double-click guard applied here as well as in the debouncing listener that forwards the
        // click.
        if (ClickUtil.isDoubleClick() == false) {
            switch (view.getId()) {
                case R.id.ivDropDwon:
                    // Passes typeList, the same list the tabs were built from, so grid positions
                    // line up with tab positions minus one.
                    showDialog(typeList);
                    break;
            }
        }
    }

    //弹出自定义框
    private void showDialog(List<CourseIndexBean.DataBean.CateBean> list) {
        // Opens a popup below ll_header showing the categories in list as a three-column grid;
        // picking one applies it the same way a tab selection does.
        new PopWindowUtils(this, R.layout.dialog_popup_shogakuin,
                new PopWindowUtils.InitPopupWindow() {
                    @Override
                    public int getTransparentId() {
                        return R.id.view_transparent;
                    }

                    @Override
                    public int getConfirmViewID() {
                        return 0;
                    }

                    @Override
                    public void initView(View conentView) {
                        LinearLayout llBack = conentView.findViewById(R.id.llBack);
                        MaxHeightRecyclerView rv = conentView.findViewById(R.id.rv);
                        View view_transparent = conentView.findViewById(R.id.view_transparent);

                        rv.setNestedScrollingEnabled(false);
                        rv.setLayoutManager(new GridLayoutManager(ShogakuinActivity.this, 3));
                        CommonAdapter<CourseIndexBean.DataBean.CateBean> adapter = new CommonAdapter<CourseIndexBean.DataBean.CateBean>(
                                ShogakuinActivity.this, R.layout.item_shogakuin_type, list) {
                            @Override
                            protected void convert(ViewHolder holder, CourseIndexBean.DataBean.CateBean cateBean, int position) {
                                holder.setText(R.id.tv_text, cateBean.getTitle());
                                if (TextUtils.isEmpty(cateBean.getPic()) == false) {
                                    holder.setImageViewByGlide(R.id.iv_image, Url.baseUrl + cateBean.getPic(), R.drawable.img_defaultimg);
                                }
                            }
                        };

                        rv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                if (ClickUtil.isDoubleClick() == false) {
                                    if (null != list.get(position)) {

                                        // Same effect as choosing tab position + 1: cate comes
                                        // from the picked category and the list restarts at page
                                        // 1.
                                        cate = list.get(position).getId();
                                        page = 1;
                                        // Simulates a tap on the view returned by getTransparentId
                                        // before switching the tab and reloading.
                                        view_transparent.performClick();
                                        // Grid item i corresponds to tab i + 1 because of the
                                        // leading tab.
                                        tabLayout.getTabAt(position + 1).select();
                                        showProgressDialog();
                                        loadData();
                                    }
                                }
                            }
                        });

                        // The back row also taps the transparent view, guarded against rapid
                        // repeats.
                        llBack.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (ClickUtil.isDoubleClick() == false) {
                                    view_transparent.performClick();
                                }
                            }
                        });
                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void confirm() {

                    }
                }

        ).

                show(ll_header, 0, 0, Gravity.BOTTOM);

    }
}
