/*
 * Shows the tracking entries of one order in a vertical list. The order id arrives in the "id"
 * Intent extra that launch sets. initData reads it, builds the RecyclerView and its adapter over
 * the shared list, then posts the user token and the id to the logistics endpoint. On success the
 * response entries replace the list contents and the adapter is told to refresh; on failure only
 * the loading layout is hidden. initRecyclerView must run before any response arrives, because
 * setData writes into the list and adapter it creates.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.LogisticsBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Order id sent with the request. It starts empty and initData overwrites it with the extra,
     * which is null if the Intent lacks the key.
     */
    String id = "";
    RequestModel requestModel;
    CommonAdapter<LogisticsBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter. setData changes it in place instead of replacing it, so
     * the adapter keeps reading the same object.
     */
    List<LogisticsBean.ListBean> list;
    /**
     * Starts this screen from another activity, passing the order id under the key "id" that
     * initData reads back.
     */
    public static void launch(Activity context,String id) {
        context.
                startActivity
                        (new Intent
                                (context
                                        , LogisticsActivity.class).putExtra("id",id));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
    }
    @Override
    public boolean titleBarIsGone() {
        return false;
    }
    @Override
    protected String setTitleText() {
        return "物流详情";
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // The list and adapter must exist before the request goes out, because the success
        // callback fills them.
        initRecyclerView();
        getLogisticsData();
    }

    private void getLogisticsData() {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/v2/order/logistics", RequestParamUtils
                .logistics(UserUtil.getInstanse().getToken(),id), this, LogisticsBean.class, new DataCallBack<LogisticsBean>() {
            @Override
            public void onSuccess(LogisticsBean logisticsBean) {
                // Both callbacks hide the loading layout, so it goes away whether the request
                // succeeds or fails.
                hideLoadingLayout();
                setData(logisticsBean);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // A failure leaves the list as it was (empty on first load) and shows no message.
                hideLoadingLayout();
            }
        });
    }

    private void setData(LogisticsBean logisticsBean) {
        Log.e("setData","logisticsBean = "+logisticsBean.toString());
        // Clearing first makes a repeated response replace the shown entries instead of adding to
        // them.
        list.clear();
        list.addAll(logisticsBean.getList());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<LogisticsBean.ListBean>(getApplicationContext(),R.layout.item_express,list) {
            @Override
            protected void convert(ViewHolder holder, LogisticsBean.ListBean logisticsBean, int position) {
                // The row root's layout params are read once, changed by position and set back at
                // the end. This way a recycled row does not keep the margin set for another
                // position.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams();
                // Row 0 is styled as the newest entry: view0 hidden, view1 and view2 shown, both
                // texts in the main color, and a 25dp top margin. Every other row reverses those
                // visibilities, uses a fixed color and has zero margins. Both branches set every
                // one of these properties, so a recycled row never keeps row 0's look.
                if (position==0){
                    holder.setVisible(R.id.view0,false);
                    holder.setVisible(R.id.view1,true);
                    holder.setVisible(R.id.view2,true);
                    holder.setTextColor(R.id.tvContent,getResources().getColor(R.color.color_main));
                    holder.setTextColor(R.id.tvTime,getResources().getColor(R.color.color_main));
                    lp.setMargins(0, DisplayUtil.dip2px(getApplicationContext(),25f),0,0);
                }else {
                    lp.setMargins(0,0,0,0);
                    holder.setVisible(R.id.view0,true);
                    holder.setVisible(R.id.view1,false);
                    holder.setVisible(R.id.view2,false);
                    holder.setTextColor(R.id.tvContent,Color.parseColor("#BABFCD"));
                    holder.setTextColor(R.id.tvTime,Color.parseColor("#BABFCD"));
                }
                // The connector viewLine1 is hidden only on the last row. With 3 entries,
                // positions 0 and 1 show it and position 2 does not.
                if (position==(list.size()-1)){
                    holder.setVisible(R.id.viewLine1,false);
                }else {
                    holder.setVisible(R.id.viewLine1,true);
                }
                holder.setText(R.id.tvTime,logisticsBean.getFtime());
                holder.setText(R.id.tvContent,logisticsBean.getContext());
                // Sets the adjusted params back on the row, so the margin chosen above takes
                // effect.
                holder.getView(R.id.root).setLayoutParams(lp);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Registers layout_empty with the adapter as its empty-state layout.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
