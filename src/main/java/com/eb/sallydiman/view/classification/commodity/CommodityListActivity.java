/*
 * Shows a two-column grid of goods found by keyword search, with three sort options and
 * pull-to-refresh paging. initData builds the adapter over the shared commoditys list and wires
 * the search box, the refresh layout and item clicks. It then loads page 1 for the keyword from
 * the launching intent. Every load goes through loadItemData, which records sort and order, posts
 * the search form and, on success, replaces or appends to commoditys depending on page. Click
 * handlers and refresh callbacks set page before calling loadItemData, and load more reuses the
 * last stored sort and order.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.sort.SearchResultBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.widget.ArrowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Activity
 */
public class CommodityListActivity extends BaseActivity {
    @Bind(R.id.rv_commodity_list)
    RecyclerView rvCommodityList;//商品列表
    @Bind(R.id.tv_composite)
    TextView tvComposite;//综合
    @Bind(R.id.v_composite)
    View vComposite;//综合底部线
    @Bind(R.id.rl_composite)
    RelativeLayout rlComposite;//综合
    @Bind(R.id.tv_volume)
    TextView tvVolume;//销量
    @Bind(R.id.v_volume)
    View vVolume;//销量底部线
    @Bind(R.id.rl_volume)
    RelativeLayout rlVolume;//销量
    @Bind(R.id.tv_price)
    TextView tvPrice;//价格
    @Bind(R.id.av_price_ascending)
    ArrowView avPriceAscending;//价格上箭头
    @Bind(R.id.av_price_descending)
    ArrowView avPriceDescending;//价格下箭头
    @Bind(R.id.ll_price)
    RelativeLayout llPrice;//价格
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @Bind(R.id.v_price)
    View vPrice;

    private CommonAdapter<SearchResultBean.GoodsBean> adapterommodity;
    private List<SearchResultBean.GoodsBean> commoditys;
    RequestModel requestModel;
    /**
     * Toggle for the price row: 1 means the next price click sorts ascending, 2 means descending;
     * composite and volume clicks reset it to 1.
     */
    private int type = 1;
    private int cate = 0;
    /**
     * Starts at -1 before the first load; every new search or sort sets it to 1, load more raises
     * it, and a failed load more lowers it again.
     */
    private int page = -1;
    private int order = -1;//排序方式 1 浏览量 2销量 3 价格
    private int sort = -1;//升降  1 升序  2 降序
    private String keyword = "";
    /**
     * Holds the last type argument of loadItemData, which every call here passes as 1.
     */
    private int types = 1;


    public static void launch(Context context) {
        Intent intent = new Intent(context, CommodityListActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData reads this extra to prefill the search box; when the other launch is used the extra
     * is absent, so keyword ends up null.
     */
    public static void launch(Context context, String keyword) {
        Intent intent = new Intent(context, CommodityListActivity.class).putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "商品列表";
    }

    /**
     * Needs the bound view fields to be non-null, since it uses them at once.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        layoutEmpty.setVisibility(View.GONE);
        commoditys = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CommodityListActivity.this, 2);
        // The adapter keeps a reference to commoditys, so loadItemData has to change that same
        // list in place and then notify, rather than assign a new list.
        adapterommodity = new CommonAdapter<SearchResultBean.GoodsBean>(getApplicationContext(), R.layout.item_commodity_list, commoditys) {
            @Override
            protected void convert(ViewHolder holder, SearchResultBean.GoodsBean goods, int position) {
                holder.setText(R.id.tv_title, goods.getTitle());
                holder.setText(R.id.tv_price, "￥" + goods.getPrice());
                holder.setText(R.id.tv_pay_num, goods.getPay_num() + "人付款");
                // The image address is Url.baseUrl followed by the goods' pic path, passed along
                // with a default drawable.
                ImageUtil.setImage(CommodityListActivity.this.getApplicationContext(), Url.baseUrl + goods.getPic(), holder.getView(R.id.iv), R.drawable.img_defaultimg);

            }
        };
        adapterommodity.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes commoditys directly, which matches the grid because the adapter
                // shows that same list.
                SearchResultBean.GoodsBean goodsBean = commoditys.get(position);
                CommodityDetailActivity.launch(CommodityListActivity.this, goodsBean.getId());
            }
        });
        rvCommodityList.setAdapter(adapterommodity);
        rvCommodityList.setLayoutManager(gridLayoutManager);
        requestModel = RequestModel.getInstance();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("devlog", "keyCode = " + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A search starts only on key-down with key code 66 and a non-empty box; it
                    // resets to page 1 and passes -1 for sort and order. Returning false lets the
                    // EditText handle the key as well.
                    if (keyCode == 66) {
                        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                            InputKeywordUtil.hideKeyword(CommodityListActivity.this, etSearch);
                            page = 1;
                            showProgressDialog();
                            loadItemData(etSearch.getText().toString(), -1, -1, 1);
                        }
                    }
                }
                return false;
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With an empty box nothing is requested; the loading state is just ended so the
                // indicator stops.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // page is raised before the request so loadItemData sends the next page;
                    // onFail lowers it again if the request fails.
                    page++;
                    loadItemData(etSearch.getText().toString(), sort, order, 1);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    page = 1;
                    loadItemData(etSearch.getText().toString(), sort, order, 1);
                }
            }
        });
        // The first load below runs even when the box is empty, unlike refresh and load more, with
        // sort and order still at their starting -1.
        keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        if(!TextUtils.isEmpty(keyword)){
            etSearch.setSelection(keyword.length());
        }
        InputKeywordUtil.hideKeyword(CommodityListActivity.this, etSearch);
        showProgressDialog();
        page = 1;
        loadItemData(etSearch.getText().toString(), sort, order, 1);


    }

    /**
     * Stores sort, order and type before posting so later load-more calls reuse them, while page
     * is read from the field, so callers must set it first. The second search parameter is always
     * -1.
     */
    private void loadItemData(String keyword, int sort, int order, int type) {
        this.sort = sort;
        this.order = order;
        this.types = type;
        showProgressDialog();
        requestModel.postFormRequestData("api/index/search", RequestParamUtils.search(keyword, -1, page, sort, order, type), CommodityListActivity.this, SearchResultBean.class, new DataCallBack<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean searchResultBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                // 加载更多时追加到已有列表
                if (page <= 1) {
                    commoditys.clear();
                }
                if (searchResultBean.getGoods() != null) {
                    commoditys.addAll(searchResultBean.getGoods());
                }
                if (adapterommodity != null) {
                    adapterommodity.notifyDataSetChanged();
                }
                // The empty layout reflects the whole merged list, not just this reply, so a load
                // more that returns nothing keeps earlier results shown.
                if(commoditys.size()==0){
                    layoutEmpty.setVisibility(View.VISIBLE);
                }else{
                    layoutEmpty.setVisibility(View.GONE);
                }
                // Load more is turned off when getPagenum equals getPage in the reply; for example
                // 3 and 3 turns it off, while 3 and 2 keeps it on.
                if (searchResultBean.getPagenum() == searchResultBean.getPage()) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Undoes the increment from load more so a retry asks for the same page again;
                // page 1 is left unchanged.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Highlights composite, greys the volume and price rows, and reloads page 1 with order 1 and
     * sort -1; loadItemData replaces the sort and order values set just above with these
     * arguments.
     */
    @OnClick(R.id.rl_composite)
    public void compositeClick(View view) {
        type = 1;
        tvComposite.setTextColor(Color.parseColor("#FE4A79"));
        vComposite.setVisibility(View.VISIBLE);
        tvVolume.setTextColor(Color.parseColor("#BABFCD"));
        vVolume.setVisibility(View.GONE);
        vPrice.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        page = 1;
        order = 1;
        sort = 1;
        loadItemData(etSearch.getText().toString(), -1, 1, 1);
    }

    /**
     * Same as compositeClick but highlights volume and requests order 2; after the call the sort
     * field is -1, not the 1 set here.
     */
    @OnClick(R.id.rl_volume)
    public void volumeClick(View view) {
        type = 1;
        tvVolume.setTextColor(Color.parseColor("#FE4A79"));
        vVolume.setVisibility(View.VISIBLE);
        tvComposite.setTextColor(Color.parseColor("#BABFCD"));
        vComposite.setVisibility(View.GONE);
        vPrice.setVisibility(View.GONE);
        tvPrice.setTextColor(Color.parseColor("#BABFCD"));
        avPriceAscending.setArrowColor(Color.parseColor("#BABFCD"));
        avPriceDescending.setArrowColor(Color.parseColor("#BABFCD"));
        page = 1;
        order = 2;
        sort = 1;
        loadItemData(etSearch.getText().toString(), -1, 2, 1);
    }


    /**
     * Alternates price direction: with type 1 it requests sort 1 with the up arrow highlighted and
     * sets type to 2, and the next click requests sort 2 with the down arrow highlighted and sets
     * type back to 1. Both branches request order 3, which loadItemData stores in place of the 1
     * set here.
     */
    @OnClick(R.id.ll_price)
    public void priceClick(View view) {
        // The price underline is shown in both branches; the composite and volume underlines are
        // hidden inside each branch.
        vPrice.setVisibility(View.VISIBLE);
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
            sort = 1;
            loadItemData(etSearch.getText().toString(), 1, 3, 1);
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
            sort = 2;
            loadItemData(etSearch.getText().toString(), 2, 3, 1);
        }
    }
}
