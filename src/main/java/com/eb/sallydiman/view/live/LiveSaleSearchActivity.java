/*
 * Sets up the live-sale search screen: it inflates the layout, binds the input, search label,
 * result list and refresh container, and hides the base title bar. initData is empty, so no search
 * request or list content is set up here.
 */
package com.eb.sallydiman.view.live;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 直播间-搜索页面
 */

public class LiveSaleSearchActivity extends BaseActivity {
    @Bind(R.id.view)
    View view;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_sale_search);
        // Binding after setContentView is what fills the annotated fields; until then they are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {

    }
}
