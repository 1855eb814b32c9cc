/*
 * Lets the user enter a return address for one after-sale record and submit it. initData reads the
 * record id from the launching intent, then loadData fetches the user's saved address and fills
 * the three inputs when one exists. Tapping confirm checks the inputs, and update posts them to
 * the refund-audit endpoint with the id and a fixed status of 1. A reply code of 200 closes the
 * screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.ReturnAddressBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ReturnAddressActivity extends BaseActivity {
    @Bind(R.id.etphone)
    EditText etphone;

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Record id read from the intent extra; it is 0 when the extra is absent, and update still
     * sends that 0.
     */
    private int id;
    @Bind(R.id.etStreet)
    EditText etStreet;
    /**
     * Fixed at 1 and sent as the status parameter of the refund-audit request; nothing in this
     * class changes it.
     */
    int status=1;
    /**
     * Callers pass the record id, which travels as the int extra "id" that initData reads back.
     */
    public static void launch(Context mContext, int id) {
        mContext.startActivity(new Intent(mContext, ReturnAddressActivity.class).putExtra("id",id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_address);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "退货地址";
    }

    @Override
    protected void initData() {

        id=getIntent().getIntExtra("id",0);
        loadData();
    }


    @OnClick(R.id.tv_confirm)
    public void confirm(){
        // Ignores the tap when ClickUtil.isDoubleClick() returns true, before any check or request
        // runs.
        if(ClickUtil.isDoubleClick())return;
        // The checks run in the order name, phone, address and stop at the first empty field. Text
        // made only of spaces is not empty, so it passes.
        if(TextUtils.isEmpty(etName.getText().toString())){
            showTipToast("请输入收货人姓名");
            return;
        }
        if(TextUtils.isEmpty(etphone.getText().toString())){
            showTipToast("请输入收货人手机号码");
            return;
        }
        if(TextUtils.isEmpty(etStreet.getText().toString())){
            showTipToast("请输入收货人地址");
            return;
        }

        update(etName.getText().toString(),etphone.getText().toString(),etStreet.getText().toString());
    }

    private void update(String name, String phone, String address) {
        // Both callbacks dismiss the progress dialog: on success with any code, and on failure.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("status", status);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        reqMap.put("name",name);
        reqMap.put("phone",phone);
        reqMap.put("address",address);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/refundAudit", reqMap, this, SallyBean.class, new DataCallBack<SallyBean>() {

            @Override
            public void onSuccess(SallyBean baseBean) {
                dismissProgressDialog();

                // Only code 200 finishes the activity. Any other code shows the server message and
                // keeps the screen open, with the inputs still holding their text for another try.
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    finish();
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }
    private void loadData() {
        // Only the token is sent; the record id is not part of this request.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/getAddress", reqMap, this, String.class, new DataCallBack<String>() {

            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                // The reply arrives as a raw string and is parsed twice: first as SallyBean only
                // to check the code, then, on 200, as ReturnAddressBean to reach the address
                // fields.
                SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                if (sallyBean.getCode() == 200) {
                    ReturnAddressBean returnAddressBean = gson.fromJson(s, ReturnAddressBean.class);
                    // Both the parsed bean and its data are null-checked, so a 200 reply without a
                    // saved address leaves the fields empty.
                    if (returnAddressBean!=null && returnAddressBean.getData()!=null) {
                        XUtil.setText(etName,returnAddressBean.getData().getName());
                        XUtil.setText(etphone,returnAddressBean.getData().getPhone());
                        XUtil.setText(etStreet,returnAddressBean.getData().getAddress());

                    }
                    // The loading layout is hidden on every outcome. On an error code or a failed
                    // request a toast is shown as well.
                    hideLoadingLayout();
                } else {
                    hideLoadingLayout();
                    showErrorToast(sallyBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                hideLoadingLayout();
                showErrorToast("网络错误");
            }
        });
    }
}
