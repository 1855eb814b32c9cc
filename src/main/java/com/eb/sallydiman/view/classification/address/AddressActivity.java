/*
 * Lists the user's saved addresses, which the user can either pick from or open for editing. The
 * "where" extra chooses the mode. When it equals "下单", tapping a row posts that address under the
 * "order_address" EventBus tag and closes the screen. Otherwise the row is posted sticky under
 * "address" and the edit screen opens. initData builds the adapter over the shared list, and
 * loadData fills that list from "/api/user/address". A "refresh" event carrying true reloads the
 * list.
 */
package com.eb.sallydiman.view.classification.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.AddressBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *@描述 Description 地址管理
 */
public class AddressActivity extends BaseActivity {

    /**
     * ButterKnife writes these fields from the generated binder, so they cannot be private.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.btn_add)
    Button btnAdd;

    private CommonAdapter<AddressBean> commonAdapter;
    /**
     * loadData clears and refills this list, then notifies the adapter that renders it.
     */
    private List<AddressBean> data;
    private RequestModel requestModel;
    /**
     * Holds the "where" extra. The value "下单" switches rows to pick-and-return mode.
     */
    private String where;

    /**
     * The caller's "where" string is stored as an extra and read back in initData.
     */
    public static void launch(Activity context,String where){
        Intent intent = new Intent(context,AddressActivity.class);
        intent.putExtra("where",where);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "常用地址";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        where = getIntent().getStringExtra("where");
        requestModel = RequestModel.getInstance();
        data = new ArrayList<>();
        if (commonAdapter == null){
            commonAdapter = new CommonAdapter<AddressBean>(getApplicationContext(),R.layout.list_address,data) {
                @Override
                protected void convert(ViewHolder holder, AddressBean bean, int position) {
                    TextView tvDefault = holder.getView(R.id.tv_default);
                    ImageView ivEdit = holder.getView(R.id.iv_edit);
                    // INVISIBLE keeps the edit icon's space, so rows keep the same layout in both
                    // modes.
                    if (TextUtils.equals(where,"下单")){
                        ivEdit.setVisibility(View.INVISIBLE);
                    }else {
                        ivEdit.setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_name,bean.getName());
                    holder.setText(R.id.tv_phone,bean.getTel());
                    // The address parts are joined with no separator, so province, city, area and
                    // street run together as one string.
                    holder.setText(R.id.tv_address,bean.getProvince()+bean.getCity()+bean.getArea()+bean.getAddress());
                    // An is_default value of 2 marks the default address. Any other value hides
                    // the badge but keeps its space.
                    if (bean.getIs_default()==2){
                        tvDefault.setVisibility(View.VISIBLE);
                    }else {
                        tvDefault.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }else {
            commonAdapter.notifyDataSetChanged();
        }
        // The empty layout is shown while the list has no rows, for example before loadData
        // returns or after it returns an empty list.
        commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (TextUtils.equals(where,"下单")){
                    // The chosen bean goes to whichever subscriber listens on "order_address", and
                    // finish() returns to that caller.
                    EventBus.getDefault().post(data.get(position),"order_address");
                    finish();
                }else {
                    // The event is posted sticky because the edit screen starts after this post
                    // and can still receive it.
                    EventBus.getDefault().postSticky(data.get(position),"address");
                    AddressSaveEditActivity.launch(AddressActivity.this,true);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // The request sends the user token as a form field. The response is parsed into the
        // classification AddressBean, whose getList supplies the rows.
        requestModel.postFormRequestData("/api/user/address",
                RequestParamUtils.token(UserUtil.getInstanse().getToken()),
                this, com.eb.sallydiman.view.classification.bean.AddressBean.class,
                new DataCallBack<com.eb.sallydiman.view.classification.bean.AddressBean>() {
                    @Override
                    public void onSuccess(com.eb.sallydiman.view.classification.bean.AddressBean addressBean) {
                        // Clearing before addAll replaces the rows rather than appending, so
                        // repeated refreshes do not duplicate addresses.
                        data.clear();
                        data.addAll(addressBean.getList());
                        if (commonAdapter!=null){
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // On failure the current rows stay unchanged and only a toast is shown.
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked(View view) {
        // A second tap within ClickUtil's double-click window is ignored, so only one add screen
        // opens.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.btn_add:
                AddressSaveEditActivity.launch(this,false);
                break;
        }
    }

    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh){
        if (isRefresh){
            loadData();
        }
    }
}
