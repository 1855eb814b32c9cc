/*
 * Lets the user choose one violation type when reporting a live room, then hands off to
 * ReportSubmitActivity. initData reads room_id, sets up the list and loads the types from nounType
 * into list. Tapping a row stores its position in selectPosition and redraws, so only that row
 * shows the checked icon. The next button passes the chosen item's id and room_id on and finishes
 * this screen.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.bean.LiveNounTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播举报 选择违规类型
 */
public class LiveReportActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播举报";
    }

    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * -1 means nothing is chosen, and submit refuses to continue while it holds that value. Any
     * other value is an index into list.
     */
    int selectPosition = -1;
    /**
     * Read from the intent, defaulting to 0, and passed unchanged to the submit screen.
     */
    private int room_id;


    public static void launch(Context context, int room_id) {
        context.startActivity(new Intent(context, LiveReportActivity.class)
                .putExtra("room_id", room_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_report);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        room_id=getIntent().getIntExtra("room_id",0);
        initRecyclerView();
        loadData();
    }

    /**
     * Shared with the adapter. loadData refills this same list in place, so notifyDataSetChanged
     * shows the new rows.
     */
    List<Item> list = new ArrayList<>();
    CommonAdapter<Item> adapter;

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Item>(this, R.layout.item_report, list) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.tv_text, item.getTitle());
                // Only the row whose position equals selectPosition gets the checked icon; every
                // other row gets the unchecked one, so at most one row appears selected.
                if (selectPosition == position) {
                    holder.setImageResource(R.id.ivSelect, R.drawable.cjzb_gouxuan);
                } else {
                    holder.setImageResource(R.id.ivSelect, R.drawable.cjzb_gouxuan1);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the selected row again keeps it selected; there is no way to deselect.
                selectPosition = position;
                // A full refresh redraws both the previously checked row and the new one.
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void loadData() {
        // The type list request sends no parameters.
        Map<String, Object> reqMap = new HashMap<>();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/live/nounType", reqMap, this, LiveNounTypeBean.class, new DataCallBack<LiveNounTypeBean>() {
            @Override
            public void onSuccess(LiveNounTypeBean t) {
                dismissProgressDialog();
                if (t.getCode() == 200) {
                    if (t.getData() != null) {
                        // Clearing first stops a repeated load from duplicating rows.
                        list.clear();
                        for (LiveNounTypeBean.DataBean dataBean : t.getData()) {
                            Item item = new Item();
                            item.setId(dataBean.getId());
                            item.setTitle(dataBean.getTitle());
                            item.setIs_check(false);
                            list.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The loading layout is hidden on any 200 response, even when data is null and
                    // the list stays as it was.
                    hideLoadingLayout();
                } else {
                    showErrorToast(t.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }


    @OnClick(R.id.tv_next)
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_next:
                submit();
                break;
        }
    }

    private void submit() {
        if(selectPosition==-1){
            showTipToast("请选择直播违规类型");
            return;
        }
        // Sends the chosen type's id, not its position, together with room_id. finish removes this
        // screen, so going back from the submit screen skips it.
        ReportSubmitActivity.launch(this,list.get(selectPosition).getId(),room_id);
        finish();
    }

    /**
     * One report type row holding the server's id and title, plus a check flag that loadData sets
     * to false.
     */
    class Item {
        private int id;
        private String title;
        private boolean is_check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }
    }
}
