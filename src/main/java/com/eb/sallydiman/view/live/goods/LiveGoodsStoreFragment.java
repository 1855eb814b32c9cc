/*
 * Shows either the user's store goods or a contract page with a deposit-payment button, depending
 * on the user-info response. initData wires up the list and refresh listener and then calls
 * getPersonalData. If the user has store permission and has paid, getStoreGoods pages the goods
 * list and setStoreView adds a manage/publish bar. If the user has permission but has not paid,
 * getContract and getVipPrice show the contract HTML and a deposit button, which leads through
 * getBalance and showOrderDialog into requestPayOrder. A successful payment calls getPersonalData
 * again so the screen switches modes. The list, page, isEdit and pay_type fields are shared by
 * these callbacks, and two event-bus subscribers feed in WeChat payment results and external
 * refresh requests.
 */
package com.eb.sallydiman.view.live.goods;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.PayBeanII;
import com.eb.sallydiman.bean.RuleBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.bean.StoreGoodsBean;
import com.eb.sallydiman.bean.VipPriceBean;
import com.eb.sallydiman.bean.personal.UserInfoBean;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.WebViewUtils;
import com.eb.sallydiman.view.live.LiveSuggerActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class LiveGoodsStoreFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter once at construction and afterwards only mutated in place, never
     * reassigned; a null entry renders as the loading row.
     */
    MultiItemTypeAdapter<StoreGoodsBean.DataBean.GoodsBean> adapter;
    List<StoreGoodsBean.DataBean.GoodsBean> list;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page index: reset to 1 on refresh, incremented before a load-more request and
     * decremented when a request fails, so a retry asks for the same page.
     */
    int page = 1;
    @Bind(R.id.llParent)
    LinearLayout llParent;
    TextView tvManage, tvPublish;
    /**
     * When true, goods rows show a check icon instead of the status text, and item clicks toggle
     * the row's check flag.
     */
    boolean isEdit;
    /**
     * Stays null until setVipPriceLayoutView creates the deposit button; getPersonalData removes
     * it from llParent before the layout is rebuilt.
     */
    TextView tvPrice;
    @Bind(R.id.webView)
    WebView webView;
    int type;
    /**
     * 1 for balance, 2 for WeChat and 3 for Alipay; set in the payment dialog, sent to the join
     * endpoint, and read again when the response arrives to choose the follow-up.
     */
    int pay_type;
    AliPayUtil aliPayUtil;
    /**
     * Label of the last checked radio button; as a field it keeps its value across later openings
     * of the payment dialog.
     */
    String payType;
    /**
     * Kept so that a failed balance payment can dismiss the password dialog from requestPayOrder's
     * failure callback.
     */
    private Dialog showOrderPasswordDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_goods_store;
    }

    @Override
    protected void initData() {
        // Requires the fragment to be created with an arguments bundle; a missing "type" key reads
        // as 0.
        type = getArguments().getInt("type");
        // Must run before getPersonalData, because every request callback touches list and
        // adapter.
        initRecyclerView();
        //请求用户信息
        getPersonalData();
        // Both gestures go through getStoreGoods; setData then replaces the list when page is 1
        // and appends to it otherwise.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getStoreGoods();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getStoreGoods();
            }
        });

    }

    private void getStoreGoods() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page", page);

        // The response arrives as a raw string and is parsed twice: first as SallyBean to read
        // code and msg, then as StoreGoodsBean only when the code is 200.
        RequestModel.getInstance().postFormRequestDataII("api/v2/shop/myGoods", map,getActivity(), String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // Both indicators are finished whichever gesture started the request, so neither
                // spinner is left running.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                SallyBean sallyBean = gson.fromJson(json, SallyBean.class);
                if (sallyBean.getCode() == 200) {
                    StoreGoodsBean storeGoodsBean = gson.fromJson(json, StoreGoodsBean.class);
                    setData(storeGoodsBean.getData());
                } else {
                    // A non-200 reply empties the list and steps page back, so the next load-more
                    // requests the same page again.
                    list.clear();
                    page--;
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    showErrorToast(sallyBean.getMsg());

                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                // A network failure clears the list only for the first page; on later pages the
                // loaded items stay. For example, if page 3 fails, page drops back to 2 and the
                // next load-more asks for 3 again.
                if (page == 1) {
                    list.clear();
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                page--;
            }
        });
    }

    /**
     * Page 1 replaces the list contents, which also drops the initial null loading entry; later
     * pages append to it.
     */
    private void setData(StoreGoodsBean.DataBean data) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        if (page == 1) {
            list.clear();
        }
        list.addAll(data.getGoods());
        // The layout manager is replaced on every response: two columns when any goods exist, a
        // single linear column when the list is empty.
        if (list.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // Only this response's count decides: 7 items marks no more data and shows the end footer,
        // while 10 or more keeps load-more enabled.
        if (data.getGoods().size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void getPersonalData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());

        // Decides which mode the screen shows. It runs on start and again after each successful
        // payment, so a paid deposit (is_join becoming 1) switches to the store view.
        RequestModel.getInstance().postFormRequestData("api/v2/user/index", map,getActivity(), UserInfoBean.class, new DataCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                dismissProgressDialog();
                if (userInfoBean.getShop() == 1) {//已开通店铺权限
                    if (userInfoBean.getIs_join() == 1) {//是否已缴纳保证金
                        // The contract web view is hidden and destroyed because the store mode
                        // never shows it again, and any deposit button is removed before the goods
                        // and the manage bar are added.
                        webView.setVisibility(View.GONE);
                        webView.destroy();
                        if (tvPrice != null) {
                            llParent.removeView(tvPrice);
                        }
                        getStoreGoods();
                        setStoreView();
                    } else {//请求协议和保证金金额
                        // Removing the previous deposit button first means a repeated call leaves
                        // just the one button that getVipPrice creates next.
                        if (tvPrice != null) {
                            llParent.removeView(tvPrice);
                        }
                        getContract();
                        getVipPrice();
                    }
                } else {
                    // Without store permission the list is emptied, which removes the loading row.
                    // Confirming the dialog opens LiveSuggerActivity with type 2 and closes the
                    // host activity.
                    list.clear();
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    DialogUtil.showTwoBtnDialog(getActivity(), false, "提示", getResources().getColor(R.color.color_text), "未开通店铺权限", getResources().getColor(R.color.color_text), "取消", getResources().getColor(R.color.color_text), "去开通", getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), LiveSuggerActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Any failure to load user info closes the host activity, because neither mode can
                // be chosen.
                showErrorToast("网络异常");
                getActivity().finish();
            }
        });
    }

    /**
     * Builds a 54dp white bar holding two 44dp buttons with width 0 and weight 1, so they split
     * the width equally. The 20/10 and 10/20 dp margins give 20dp at each edge and 20dp between
     * the buttons. The bar is appended to llParent after its existing children.
     */
    private void setStoreView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 54.0f));
        linearLayout.setLayoutParams(lpll);
        tvManage = new TextView(getContext());
        tvManage.setText("管理");
        tvManage.setTextColor(getResources().getColor(R.color.white));
        // The size is converted to pixels and applied with COMPLEX_UNIT_PX, so the 15 is treated
        // as dp rather than sp.
        tvManage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15.0f));
        tvManage.setGravity(Gravity.CENTER);
        tvManage.setBackground(getResources().getDrawable(R.drawable.bg_radiu37_main));
        LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(getContext(), 44.0f));
        lpTv.weight = 1;
        lpTv.setMargins(DisplayUtil.dip2px(getContext(), 20f), 0, DisplayUtil.dip2px(getContext(), 10f), 0);
        tvManage.setLayoutParams(lpTv);
        linearLayout.addView(tvManage);

        tvPublish = new TextView(getContext());
        tvPublish.setText("发布商品");
        tvPublish.setTextColor(getResources().getColor(R.color.white));
        tvPublish.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15.0f));
        tvPublish.setGravity(Gravity.CENTER);
        tvPublish.setBackground(getResources().getDrawable(R.drawable.bg_radiu37_main));
        LinearLayout.LayoutParams lpTv2 = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(getContext(), 44.0f));
        lpTv2.weight = 1;
        lpTv2.setMargins(DisplayUtil.dip2px(getContext(), 10f), 0, DisplayUtil.dip2px(getContext(), 20f), 0);
        tvPublish.setLayoutParams(lpTv2);
        linearLayout.addView(tvPublish);

        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.WHITE);
        llParent.addView(linearLayout);

        // The button's current text is its state: the delete label sends the checked goods for
        // deletion, and any other label enters edit mode. Changing a label string here requires
        // changing the matching comparisons.
        tvManage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (tvManage.getText().toString().equals("删除")) {
                    //删除选中的商品
                    deleteGoods();

                } else {
                    // Edit mode is not entered when there is nothing to select.
                    if (list.size() == 0) {
                        return;
                    }
                    isEdit = true;
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    tvManage.setText("删除");
                    tvPublish.setText("完成");
                }
            }
        });

        // In the done state this leaves edit mode and clears every check flag so that no stale
        // selection survives; otherwise it opens the publish screen.
        tvPublish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (tvPublish.getText().toString().equals("完成")) {
                    tvManage.setText("编辑");
                    isEdit = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    tvPublish.setText("发布商品");
                } else {
                    PublishGoodsActivity.launch(getActivity());
                }
            }
        });


    }

    /**
     * Joins the ids of checked goods with commas and trims the trailing one, so checked ids 5 and
     * 9 give "5,9," and then "5,9". With nothing checked it returns before showing progress or
     * sending a request.
     */
    private void deleteGoods() {
        Map<String, Object> map = new HashMap<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                ids.append(list.get(i).getId() + ",");
            }
        }
        if (ids.length() == 0) {
            return;
        }
        String id = ids.substring(0, ids.length() - 1); //删除字符串最后一个逗号
        showProgressDialog();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("ids", id);

        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/goodsDel", map, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    // Iterates from the end so that removing an item does not shift the indices
                    // still to be visited.
                    for (int i = list.size() - 1; i > -1; i--) {
                        if (list.get(i).isCheck()) {
                            list.remove(i);
                        }
                    }
                    // When fewer than 10 items remain after removal, the first page is fetched
                    // again to refill the list.
                    if (list.size() < 10) {
                        page = 1;
                        getStoreGoods();
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                    // Edit mode is left and both labels are reset only on a 200 reply; a failed
                    // delete keeps the selection so it can be retried.
                    isEdit = false;
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    tvManage.setText("编辑");
                    tvPublish.setText("发布商品");
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void getContract() {
        // The contract HTML comes from a rule request built by RequestParamUtils.rule; failing to
        // get it closes the host activity.
        RequestModel.getInstance().postFormRequestData("/api/index/getContract", RequestParamUtils.rule("8"), this, RuleBean.class, new DataCallBack<RuleBean>() {
            @Override
            public void onSuccess(RuleBean ruleBean) {
                setContract(ruleBean.getContent());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                showErrorToast(errorInfo.getErrorMsg());
                getActivity().finish();
            }
        });
    }

    /**
     * Clears the goods list and hides the refresh layout, then shows the web view with zoom
     * disabled, DOM storage on and app cache off before loading the HTML.
     */
    private void setContract(String content) {
        list.clear();
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        smartRefreshLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //不支持缩放
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        //禁用缓存
        webView.getSettings().setAppCacheEnabled(false);
        //设置页面支持DOM存储API
        webView.getSettings().setDomStorageEnabled(true);

        // Fixing the text zoom at 100 percent keeps the system font scale from resizing the
        // contract text.
        webView.getSettings().setTextZoom(100);

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient());
        // Returning true after loadUrl keeps links clicked in the contract inside this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The null base URL loads the content as a standalone HTML string in UTF-8.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.requestFocus();
    }

    private void getVipPrice() {
        Map<String, Object> map = new HashMap<>();

        // Sends an empty parameter map; the returned data string is the deposit amount shown on
        // the button and later charged. Failure closes the host activity.
        RequestModel.getInstance().postFormRequestDataII("api/v2/index/getVipPrice", map,getActivity(), VipPriceBean.class, new DataCallBack<VipPriceBean>() {
            @Override
            public void onSuccess(VipPriceBean vipPriceBean) {
                setVipPriceLayoutView(vipPriceBean.getData());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                showErrorToast("网络异常");
                getActivity().finish();
            }
        });
    }

    private void setVipPriceLayoutView(String data) {
        tvPrice = new TextView(getContext());
        // The amount string goes through FormatUtil before display and is captured unformatted for
        // the click handler.
        tvPrice.setText("去缴纳\n保证金：￥" + FormatUtil.setDoubleToString(data));
        tvPrice.setTextColor(getResources().getColor(R.color.white));
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15.0f));
        tvPrice.setGravity(Gravity.CENTER);
        tvPrice.setBackground(getResources().getDrawable(R.drawable.bg_radiu37_main));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 44f));
        lp.setMargins(DisplayUtil.dip2px(getActivity(), 43f), DisplayUtil.dip2px(getActivity(), 5f), DisplayUtil.dip2px(getActivity(), 43f), DisplayUtil.dip2px(getActivity(), 5f));
        tvPrice.setLayoutParams(lp);
        llParent.addView(tvPrice);

        // Pulling to refresh or load more is disabled while the deposit is unpaid, so the contract
        // view cannot trigger goods requests.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        tvPrice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getBalance(data);
            }
        });
    }

    private void getBalance(String data) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());

        // Fetches user info again to read the current balance (getPrice) before the payment dialog
        // opens; the progress dialog is dismissed on both outcomes.
        RequestModel.getInstance().postFormRequestData("api/v2/User/index", map, getActivity(),UserInfoBean.class, new DataCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data1) {
                dismissProgressDialog();
                showOrderDialog(data, data1.getPrice());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * The list starts with a single null entry, so the loading delegate shows until the first
     * response clears it. Rows go to delegates by content: null rows use the loading layout,
     * layoutType 1 uses an HTML web view, and layoutType 0 uses a goods card.
     */
    private void initRecyclerView() {
        // Nested scrolling is turned off, so the recycler does not hand its scroll to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setPadding(DisplayUtil.dip2px(getContext(), 7f), 0, DisplayUtil.dip2px(getContext(), 7f), 0);
        list = new ArrayList<>();
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<StoreGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(StoreGoodsBean.DataBean.GoodsBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, StoreGoodsBean.DataBean.GoodsBean goods, int position) {
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<StoreGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_settlement_store;
            }

            @Override
            public boolean isForViewType(StoreGoodsBean.DataBean.GoodsBean item, int position) {
                return item != null && item.getLayoutType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, StoreGoodsBean.DataBean.GoodsBean goods, int position) {
                String title = goods.getTitle();
                WebView webView = holder.getView(R.id.webView);
                // The title is rendered as HTML into the row's own web view, not the fragment's
                // contract web view.
                WebViewUtils.getHtmlStr(title, webView);
                webView.requestFocus();
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<StoreGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods2;
            }

            @Override
            public boolean isForViewType(StoreGoodsBean.DataBean.GoodsBean item, int position) {
                return item != null && item.getLayoutType() == 0;
            }

            @Override
            public void convert(ViewHolder holder, StoreGoodsBean.DataBean.GoodsBean goods, int position) {
                // The reward text view is always hidden, although its text is still filled in
                // below.
                holder.setGone(R.id.tvIntegral, true);

                if (isEdit) {
                    holder.setGone(R.id.tvTop, true);
                    holder.setVisible(R.id.ivCheck, true);
                    if (goods.isCheck()) {
                        holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan);
                    } else {
                        holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan1);
                    }
                } else {
                    holder.setGone(R.id.ivCheck, true);
                    holder.setVisible(R.id.tvTop, true);
                }
                holder.setImageViewByGlide(R.id.ivCover, goods.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, goods.getTitle());
                holder.setText(R.id.tvSaleNum, "月销" + goods.getPay_num());
                TextView tvPrice = holder.getView(R.id.tvPrice);
                TextMyUtils.changeFont(getActivity(), tvPrice);
                // The price string is parsed with Float.valueOf before formatting, so it must be
                // numeric.
                tvPrice.setText("￥" + FormatUtil.setDoubleToString(Float.valueOf(goods.getMoney().getPrice())));
                holder.setText(R.id.tvIntegral, "奖励：" + goods.getCommissoin());
                holder.setText(R.id.tvTop, goods.getStatus_txt());
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // In edit mode a click flips the clicked row's check flag and redraws the list so the
        // check icon updates.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //编辑状态下切换选中
                if (isEdit) {
                    list.get(position).setCheck(!list.get(position).isCheck());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                } else {

                    if (list.get(position) == null) {
                        return;
                    }
                }
            }
        });
    }


    /**
     * 获取价钱首先显示支付方式弹出框dialog
     */
    private void showOrderDialog(final String price, final String balance) {
        // Uses the shared order dialog layout with the balance option hidden, and records the
        // checked option's label in payType. The confirm button does nothing until an option has
        // been checked.
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View contentView) {
                TextView tv_title = contentView.findViewById(R.id.tv_title);
                tv_title.setText("缴纳保证金");
                RadioGroup radioGroup = contentView.findViewById(R.id.rg_button);
                RadioButton rb_yue = contentView.findViewById(R.id.rb_yue);
                rb_yue.setVisibility(View.GONE);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_alipay:
                                payType = "支付宝";
                                break;
                            case R.id.rb_yue:
                                payType = "余额";
                                break;
                            case R.id.rb_wechat:
                                payType = "微信";
                                break;
                        }
                    }
                });
                contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(payType)) {
                            switch (payType) {
                                // The balance path needs a payment password: if one is set, the
                                // entry dialog opens; otherwise the user is sent to set one up.
                                case "余额":
                                    dialog.dismiss();
                                    pay_type = 1;
                                    if (UserUtil.getInstanse().getPayPwd()) {

                                        showInputPwd();
                                    } else {
                                        showJumpViewDialog("前往设置支付密码");
                                    }
                                    break;
                                case "微信":
                                    // WeChat and Alipay skip password entry and pass an empty
                                    // string.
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
                                    break;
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
     * 未绑定手机号 或者支付密码 跳转dialog
     */
    private void showJumpViewDialog(final String title) {

        DialogUtil.showNotTitlerTwoBtnDialog(getActivity(), false, "", getResources().getColor(R.color.color_33), title, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "前往", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                // The exact bind-phone title opens phone binding; any other title opens
                // payment-password setup.
                if (title.equals("前往绑定手机号")) {
                    startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
                } else { //设置支付密码
                    PayPwdActivity.launch(getActivity(), "设置密码");
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 显示输入支付密码的dialog验证支付密码
     */
    private void showInputPwd() {
        // The entered password is first checked by the server, and requestPayOrder runs only after
        // it passes. A failed check just closes the entry dialog.
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(final String s, final Dialog dialog) {
                //需要先验证支付密码
                RequestModel.getInstance().postFormRequestData("/api/user/checkPassword", RequestParamUtils.checkPassword(s,
                        UserUtil.getInstanse().getToken()), getActivity(), String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String string) {
                        requestPayOrder(s);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dialog.dismiss();

                    }
                });
            }

            @Override
            public void forget() {  //支付密码输入界面点击 忘记密码按钮
                startActivity(new Intent(getActivity(), PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    /**
     * Creates the deposit order with token, pay_type and source; the success branch then finishes
     * payment according to pay_type.
     */
    private void requestPayOrder(String pwd) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("pay_type", pay_type);
        map.put("source", 2); //2 小店缴纳保证金费用

        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/join", map, this,PayBeanII.class, new DataCallBack<PayBeanII>() {
            @Override
            public void onSuccess(PayBeanII payBeanII) {
                dismissProgressDialog();
                if (payBeanII.getCode() == 200) {
                    // Balance payments are complete once the server replies 200; WeChat and Alipay
                    // still need their SDK step, which ends in paySuccess or the wx_pay event.
                    switch (pay_type) {
                        case 1://余额支付
                            paySuccess();
                            break;
                        case 2:// 微信支付
                            WXApply(payBeanII);
                            break;
                        case 3://支付宝 支付
                            AliPay(payBeanII);
                            break;
                    }
                } else {
                    showErrorToast(payBeanII.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
                // Only a balance payment has a password dialog open at this point, so only that
                // case closes it.
                switch (pay_type) {
                    case 1://余额支付
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }

    //支付宝支付
    private void AliPay(PayBeanII payBean) {
        // The helper is kept in a field so onDestroy can release it while a payment is still
        // pending.
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getData().getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }

    /**
     * The progress dialog shown here is dismissed by getPersonalData's success callback, which
     * then rebuilds the screen for the new is_join state.
     */
    private void paySuccess() {
        showProgressDialog();
        getPersonalData();
    }

    //微信支付
    private void WXApply(PayBeanII data) {
        IWXAPI api;
        // The API is created with a null app id and registered with Constant.WXAPPID only after
        // WeChat is found to be installed. Every PayReq field is copied from the server's order
        // data.
        api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), null);
        boolean isInstall = api.isWXAppInstalled();
        if (isInstall) {
            api.registerApp(Constant.WXAPPID);
            PayReq req = new PayReq();
            req.appId = data.getData().getAppid();
            req.partnerId = data.getData().getPartnerid();
            req.prepayId = data.getData().getPrepayid();
            req.nonceStr = data.getData().getNoncestr();
            req.timeStamp = data.getData().getTimestamp();
            req.packageValue = data.getData().getPackageX();
            req.sign = data.getData().getSign();
            // The result arrives later through the "wx_pay" event, not as a return value.
            api.sendReq(req);
        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Handles WeChat payment results posted with the "wx_pay" tag: 0 runs paySuccess, -1 and -2
     * show toasts, and any other code is ignored.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                //支付成功
                paySuccess();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:   //用户取消
                showTipToast("支付取消");
                break;
        }
    }

    /**
     * 刷新店铺商品列表
     */
    @Subscriber(tag = "refresh_store_goods_list")
    public void getLoginState(String reNewLogin) {
        page = 1;
        getStoreGoods();
    }

    @Override
    public void onDestroy() {
        // The Alipay helper is released before the superclass teardown, and the password dialog
        // reference is dropped afterwards.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }
}
