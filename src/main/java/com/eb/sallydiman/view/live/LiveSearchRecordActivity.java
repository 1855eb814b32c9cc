/*
 * Runs a keyword search for live broadcasts, showing the results as a two-column grid with
 * pull-to-refresh and paging above a tag list of earlier searches. A search from the keyboard, the
 * search button or a history tag goes through search, which hides the history, resets page to 1,
 * calls loadData and records the keyword. loadData posts the keyword, page and token to the
 * server, and its callback parses the reply and hands the results to setList. setList either
 * replaces or appends to the list the adapter shares. The page field is shared by search, the
 * refresh and load-more listeners and both callbacks, so each request reads whatever page value
 * was set just before it.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.BaseBeanII;
import com.eb.sallydiman.bean.live.LiveSearchBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSearchRecordActivity extends BaseActivity {
    private RequestModel requestModel;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.ivDelete)
    ImageView ivDelete;
    @Bind(R.id.flowLayoutSize)
    TagFlowLayout flowLayoutSize;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.llHistoryLog)
    LinearLayout llHistoryLog;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ll_No_data)
    LinearLayout llNoData;

    /**
     * Backing list shared with the adapter; setList changes it in place, so it must stay the same
     * instance the adapter was built with.
     */
    List<LiveSearchBean.DataBean> list;
    MultiItemTypeAdapter<LiveSearchBean.DataBean> adapter;

    /**
     * Page to request next; it starts at 1 and is reset to 1 by search and by refresh.
     */
    int page = 1;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, LiveSearchRecordActivity.class));
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "搜索";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_record);
        // Binding runs after setContentView so every id it looks up is already inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The request model, list and adapter are set up before the refresh listener is attached,
        // so no load can run against unset fields.
        requestModel = RequestModel.getInstance();
        initHistory();
        initRecyclerView();

        initSearch();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request and is rolled back on failure, so a
                // failed load-more asks for that page again on the next attempt.
                page++;
                loadData(etSearch.getText().toString());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(etSearch.getText().toString());
            }
        });

        hideLoadingLayout();
    }

    private void loadData(String keyWords) {
        // The progress dialog opened here is dismissed in both onSuccess and onFail.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("keyword", keyWords);
        reqMap.put("page", page);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        requestModel.postFormRequestDataII("/api/v2/live/search", reqMap, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The reply is first read only for its count. A zero count on page 1 swaps the
                // grid for the no-data view, while a zero count on a later page leaves the list
                // and views as they were.
                BaseBeanII baseBean = gson.fromJson(data, BaseBeanII.class);
                if (baseBean.getCount() == 0) {
                    if (page == 1) {
                        XUtil.setGone(llNoData, false);
                        XUtil.setGone(recyclerView, true);
                    }
                } else {
                    // Only a non-zero count parses the full result type and passes it on to
                    // setList.
                    LiveSearchBean liveSearchBean = gson.fromJson(data, LiveSearchBean.class);
                    XUtil.setGone(llNoData, true);
                    XUtil.setGone(recyclerView, false);
                    setList(liveSearchBean);
                }
                dismissProgressDialog();
                // Both finish calls run on either outcome because the same callback serves a
                // refresh and a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(ErrorInfo error) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                // Rolling back only above 1 keeps page from falling to 0; for example, a failed
                // load-more that raised page from 3 to 4 returns it to 3.
                if (page > 1) {
                    page--;
                }
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    private void setList(LiveSearchBean liveSearchBean) {
        // Page 1 replaces the results and later pages append; for example, 10 items from page 1
        // followed by 4 from page 2 leave 14 in the list.
        if (page == 1) {
            list.clear();
        }
        list.addAll(liveSearchBean.getData());
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A reply with fewer than 10 items is treated as the last page and stops further
        // load-more. A full reply turns load-more back on, which a refresh needs after the end was
        // reached.
        if (liveSearchBean.getData().size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<LiveSearchBean.DataBean>(this, list);
        // The two delegates split items on null: a null entry gets the loading layout and any
        // other gets a live card, so each item matches exactly one.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveSearchBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(LiveSearchBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, LiveSearchBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveSearchBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_square;
            }

            @Override
            public boolean isForViewType(LiveSearchBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, LiveSearchBean.DataBean s, int position) {
                // Status 1 and status 2 each get their own label and icon; every other value,
                // including unknown ones, falls to the third pair.
                if (s.getStatus() == 1) {
                    holder.setText(R.id.tvLiveState, "直播中");
                    holder.setImageResource(R.id.ivLiveState, R.drawable.zhibozhong);
                } else if (s.getStatus() == 2) {
                    holder.setText(R.id.tvLiveState, "回放");
                    holder.setImageResource(R.id.ivLiveState, R.drawable.huifang);
                } else {
                    holder.setText(R.id.tvLiveState, "预告");
                    holder.setImageResource(R.id.ivLiveState, R.mipmap.yugao);
                }

                holder.setText(R.id.tvWatchNum, s.getPerson() + "人观看");
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvName, s.getNickname());
                // Appending an empty string turns the like count into a String for setText.
                holder.setText(R.id.tvLikeNum, s.getZan() + "");

                holder.setImageViewByGlide(R.id.ivPortrait, s.getHead_img(), R.drawable.img_defaulthead);
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks route by status the same way the cards are labelled. Status 1 opens the
                // room with true and status 2 with false. Any other status opens the preview
                // screen only when the item has a non-zero herald value, and otherwise shows a
                // tip.
                if (list.get(position).getStatus() == 1) {
                    LiveRoomActivity.launch(LiveSearchRecordActivity.this, list.get(position).getId(), list.get(position).getPic(), true);
                } else if (list.get(position).getStatus() == 2) {
                    LiveRoomActivity.launch(LiveSearchRecordActivity.this, list.get(position).getId(), list.get(position).getPic(), false);
                } else {
                    if (list.get(position).getLive_herald_txt() != 0) {
                        LivePrepareActivity.launch(LiveSearchRecordActivity.this, list.get(position).getLive_herald_txt());
                    } else {
                        showTipToast("暂无最新预告");
                    }
                }
            }
        });
    }

    private void initSearch() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only action ids 0 and 3 with a non-null key event trigger a search; these are the
            // unspecified and search IME actions, so an action that arrives without an event is
            // ignored here.
            if ((actionId == 0 || actionId == 3) && event != null) {
                InputKeywordUtil.hideKeyword(getApplicationContext(), etSearch);
                search(etSearch.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the default handling still runs
            // after the search.
            return false;
        });
        etSearch.requestFocus();
    }

    private void initHistory() {
        // The history block is shown each time this rebuilds, including after a delete.
        llHistoryLog.setVisibility(View.VISIBLE);

        List<UserUtil.LiveSearchLogBean> searchList = UserUtil.getInstanse().getLiveLogList();
        // A new adapter is built from the stored log on each call, so calling this again replaces
        // the tags shown.
        flowLayoutSize.setAdapter(new TagAdapter<UserUtil.LiveSearchLogBean>(searchList) {
            @Override
            public View getView(FlowLayout parent, int position, UserUtil.LiveSearchLogBean s) {
                TextView tv = (TextView) LayoutInflater.from(LiveSearchRecordActivity.this).inflate(R.layout.item_live_search_tv, flowLayoutSize,
                        false);
                tv.setText(s.getText());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Tapping a tag copies its text into the edit box and searches it, so later pages
                // reread the box and use the same keyword.
                etSearch.setText(searchList.get(position).getText());
                search(searchList.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
        flowLayoutSize.setMaxSelectCount(1);
    }

    private void search(String keyword) {
        llHistoryLog.setVisibility(View.GONE);
        // Each new search starts over at page 1, so setList clears the previous results.
        page = 1;
        loadData(keyword);

        // An empty keyword is still sent to the server but is not written to the history.
        if (!TextUtils.isEmpty(keyword)) {
            UserUtil.getInstanse().saveLiveSearchLog(keyword, System.currentTimeMillis());
        }
    }

    @OnClick(R.id.ivDelete)
    public void ivDelete() {
        // After the stored log is deleted, initHistory rebuilds the tag list from whatever the
        // store now holds.
        UserUtil.getInstanse().deleteLiveSearchLog();
        initHistory();
    }

    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        // The box is read at click time, so the button searches whatever text is typed, empty text
        // included.
        search(etSearch.getText().toString());
    }
}
