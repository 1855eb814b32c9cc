/*
 * Shows a category list and a goods list, and fetches the goods of the selected category page by
 * page in one of four orderings. initData sets up both lists, loads categories from api/index/cate
 * and then selects the first one. Every later fetch goes through loadItemData, started by a
 * category tap, a sort tab, pull to refresh or load more. These triggers share the fields cate,
 * page, sort and order: each one sets what it changes, and loadItemData stores sort and order so
 * refresh and load more repeat the last chosen ordering. Views must be bound before initData runs,
 * since it uses them at once.
 */
package com.eb.sallydiman.view.classification;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.ClassificationAdapter;
import com.eb.sallydiman.bean.sort.SearchResultBean;
import com.eb.sallydiman.bean.sort.SortBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.view.index.activity.SearchActivity;
import com.eb.sallydiman.widget.ArrowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类
 */
public class ClassificationFragment extends BaseFragment {
    @Bind(R.id.et_search)
    TextView etSearch;
    @Bind(R.id.rv_classification)
    RecyclerView rvClassification;
    @Bind(R.id.rv_commodity_list)
    RecyclerView rvCommodityList;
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
    LinearLayout llPrice;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    RequestModel requestModel;
    private ClassificationAdapter adapter;
    /**
     * datas backs the category adapter and commoditys backs the goods adapter; both lists are
     * filled in place and their adapters are notified afterwards.
     */
    private List<SortBean.ListBean> datas;
    private List<SearchResultBean.GoodsBean> commoditys;
    private CommonAdapter<SearchResultBean.GoodsBean> adapterommodity;
    // 1: next price click sorts ascending, 2: next price click sorts descending
    private int type = 1;
    /**
     * Category id sent with every goods search; it stays 0 until the category request succeeds and
     * the first category is picked.
     */
    private int cate = 0;
    /**
     * Page sent with the next search; category changes, sort tabs and refresh reset it to 1, and
     * load more raises it.
     */
    private int page = 1;
    /**
     * The starting sort -1 and order 1 match what compositeClick sends, so the first load uses the
     * composite ordering.
     */
    private int order = 1;
    private int sort = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_classification;
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        commoditys = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvClassification.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        rvCommodityList.setLayoutManager(linearLayoutManager1);
        adapter = new ClassificationAdapter(getContext(), datas);

        // Binds one goods row. The price text is shown as given, and pay_num gets 人付款 appended.
        // The image URL is Url.baseUrl followed by the goods' pic path, passed along with the
        // drawable img_defaultimg.
        adapterommodity = new CommonAdapter<SearchResultBean.GoodsBean>(getContext(), R.layout.item_commodity, commoditys) {
            @Override
            protected void convert(ViewHolder holder, SearchResultBean.GoodsBean goods, int position) {
                holder.setText(R.id.tv_title, goods.getTitle());
                holder.setText(R.id.tv_price, goods.getPrice());
                holder.setText(R.id.tv_pay_num, goods.getPay_num() + "人付款");
                ImageUtil.setImage(ClassificationFragment.this.getContext(), Url.baseUrl + goods.getPic(), holder.getView(R.id.img_thumb), R.drawable.img_defaultimg);
            }
        };

        adapterommodity.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is used as an index into commoditys, the list the goods adapter was
                // built with.
                SearchResultBean.GoodsBean goodsBean = commoditys.get(position);
                CommodityDetailActivity.launch(getActivity(), goodsBean.getId());
            }
        });

        rvCommodityList.setAdapter(adapterommodity);
        adapter.setOnPositionListener(new ClassificationAdapter.onPositionListener() {
            @Override
            public void onGetPosition(int position) {
                // A category tap marks the category selected and empties the goods list at once,
                // so the previous category's goods do not stay on screen while the new search is
                // pending. The search keeps the current sort and order.
                adapter.setSelectPosition(position);
                commoditys.clear();
                adapterommodity.notifyDataSetChangedByMultiItemTypeAdapter();
                SortBean.ListBean sortBean = datas.get(position);
                cate = sortBean.getId();
                page = 1;
                loadItemData("", sort, order, 1);
            }
        });

        rvClassification.setAdapter(adapter);
        requestModel = RequestModel.getInstance();
        // Sent with an empty parameter map; on success the returned list replaces datas
        // completely.
        requestModel.postFormRequestData("api/index/cate", new HashMap<String, Object>(), this,
                SortBean.class, new DataCallBack<SortBean>() {
                    @Override
                    public void onSuccess(SortBean sortBean) {
                        datas.clear();
                        datas.addAll(sortBean.getList());
                        adapter.notifyDataSetChanged();
                        // When at least one category comes back, the first one is searched
                        // automatically; an empty list makes no goods request.
                        if (!datas.isEmpty()) {
                            cate = datas.get(0).getId();
                            page = 1;
                            loadItemData("", sort, order, 1);
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                }
        );

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request so that loadItemData sends the next page; if
                // that request fails, its onFail lowers page again.
                page = page + 1;
                loadItemData("", sort, order, 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadItemData("", sort, order, 1);
            }
        });

        // Tapping the search field opens SearchActivity instead of searching here, so every search
        // in this fragment sends an empty keyword.
        etSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SearchActivity.launch(getActivity());
            }
        });

        adapterommodity.setEmptyLayoutId(R.layout.layout_empty);
    }

    /**
     * Posts a goods search for cate and the current page field, using the given sort, order and
     * types. It stores sort and order so later refresh and load-more calls reuse them; every
     * caller passes types 1. Example: after the first price click the fields hold sort 2 and order
     * 3, so a pull to refresh requests page 1 with sort 2 and order 3.
     */
    private void loadItemData(String keyword, int sort, int order, int types) {
        this.sort = sort;
        this.order = order;
        // requestPage records the page this request asked for, because page can change before the
        // response arrives.
        final int requestPage = page;
        // The progress dialog shown here is dismissed in both callbacks.
        showProgressDialog();
        requestModel.postFormRequestData("api/index/search", RequestParamUtils.search(keyword, cate, page, sort, order, types), this,
                SearchResultBean.class, new DataCallBack<SearchResultBean>() {
                    @Override
                    public void onSuccess(SearchResultBean searchResultBean) {
                        dismissProgressDialog();
                        // Both finish calls run on every result because the same request serves
                        // refresh, load more and tab or category changes.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // later pages are appended to what is already shown
                        if (page == 1) {
                            commoditys.clear();
                        }
                        if (searchResultBean.getGoods() != null) {
                            commoditys.addAll(searchResultBean.getGoods());

                        }
                        if (adapterommodity != null)
                            adapterommodity.notifyDataSetChangedByMultiItemTypeAdapter();
                        // Load more is turned off when getPagenum() equals getPage() in the
                        // response and turned back on otherwise. For example, page 3 with pagenum
                        // 3 disables it, and page 1 with pagenum 3 enables it again.
                        if (searchResultBean.getPagenum() == searchResultBean.getPage()) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // A failed load-more steps page back, unless page has changed since, so
                        // the next load-more asks for the same page again.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick(R.id.rl_composite)
    public void compositeClick(View v) {
        type = 1;
        tvComposite.setTextColor(Color.parseColor("#FE4A79"));
        vComposite.setVisibility(View.VISIBLE);
        tvVolume.setTextColor(Color.parseColor("#BABFCD"));
        vVolume.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        page = 1;
        order = 1;
        loadItemData("", -1, 1, 1);
    }

    @OnClick(R.id.rl_volume)
    public void volumeClick(View v) {
        type = 1;
        tvVolume.setTextColor(Color.parseColor("#FE4A79"));
        vVolume.setVisibility(View.VISIBLE);
        tvComposite.setTextColor(Color.parseColor("#BABFCD"));
        vComposite.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        page = 1;
        order = 2;
        loadItemData("", -1, 2, 1);
    }

    @OnClick(R.id.ll_price)
    public void priceClick(View v) {
        if (type == 1) {
            tvPrice.setTextColor(Color.parseColor("#FE4A79"));
            avPriceAscending.setArrowColor(Color.parseColor("#FE4A79"));
            avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
            tvVolume.setTextColor(Color.parseColor("#BABFCD"));
            vVolume.setVisibility(View.GONE);
            tvComposite.setTextColor(Color.parseColor("#BABFCD"));
            vComposite.setVisibility(View.GONE);
            type = 2;
            page = 1;
            order = 1;
            // loadItemData stores the order it receives, so after this call the order field holds
            // 3, not the 1 assigned just above.
            loadItemData("", 2, 3, 1);
        } else if (type == 2) {
            tvPrice.setTextColor(Color.parseColor("#FE4A79"));
            avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
            avPriceDescending.setArrowColor(Color.parseColor("#FE4A79"));
            tvVolume.setTextColor(Color.parseColor("#BABFCD"));
            vVolume.setVisibility(View.GONE);
            tvComposite.setTextColor(Color.parseColor("#BABFCD"));
            vComposite.setVisibility(View.GONE);
            type = 1;
            page = 1;
            order = 1;
            loadItemData("", 1, 3, 1);
        }
    }
}
