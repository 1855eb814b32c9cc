/*
 * A titled activity holding a recycler view inside a refresh layout. Once its data step runs, it
 * hides the loading layout and posts a form request to the upgrade endpoint, using the parameters
 * built by RequestParamUtils and parsing the reply as UpdataBean.
 */
package com.eb.sallydiman.view.live.goods;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.UpdataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveGoodListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_good_list);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员商品列表";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestData();
    }

    RequestModel instance;
    private void requestData() {
        // The shared RequestModel is fetched once and kept in this field, so later requests reuse
        // it.
        if (instance == null) {
            instance = RequestModel.getInstance();
        }
        instance.postFormRequestData("/api/index/upgrade/", RequestParamUtils.upgrade(), this, UpdataBean.class, new DataCallBack<UpdataBean>() {
            @Override
            public void onSuccess(UpdataBean teamBean) {
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.scroll_view)
    SmartRefreshLayout scrollView;
}
