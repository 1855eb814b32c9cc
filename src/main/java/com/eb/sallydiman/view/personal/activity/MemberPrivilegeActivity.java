/*
 * Shows membership levels one at a time: each level's name in Chinese and English above a
 * four-column grid of that level's benefits. initData builds the grid adapter over an empty list
 * and calls loadData, which fetches every level into data. loadData then resets position to the
 * first level and calls showLv. showLv copies the benefits of the level at position into the
 * adapter's list. The left and right arrows move position within the fetched levels and call
 * showLv again.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.MebPrivilegeBean;

import java.util.ArrayList;
import java.util.List;

public class MemberPrivilegeActivity extends BaseActivity {
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_lv_name)
    TextView tvLvName;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl)
    RelativeLayout rl;
    private RequestModel requestModel;
    /**
     * The grid adapter's backing list, refilled in place for the current level only.
     */
    private List<MebPrivilegeBean.ListBean.BenefitListBean> privilegeData;

    /**
     * Every level from the last successful request, in server order.
     */
    private List<MebPrivilegeBean.ListBean> data;
    private CommonAdapter<MebPrivilegeBean.ListBean.BenefitListBean> privilegeAdapter;
    /**
     * Index into data of the level on screen; the arrow handler keeps it between 0 and data.size()
     * - 1.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_privilege2);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员特权";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        privilegeData = new ArrayList<>();

        if (privilegeAdapter == null) {
            privilegeAdapter = new CommonAdapter<MebPrivilegeBean.ListBean.BenefitListBean>(this, R.layout.list_member_privilege, privilegeData) {
                @Override
                protected void convert(ViewHolder holder, MebPrivilegeBean.ListBean.BenefitListBean benefitBean, int position) {
                    holder.setText(R.id.tv_text, benefitBean.getTitle());
                    ImageView img = holder.getView(R.id.iv_img);
                    // Disabled benefits use the pic_no image, so the grid shows which benefits the
                    // level grants.
                    int status = benefitBean.getStatus();
                    //1 启用，否则未启用
                    if (status == 1) {
                        ImageUtil.setImage(getApplicationContext(), Url.baseUrl + benefitBean.getPic(), img, R.drawable.img_defaultimg);
                    } else {
                        ImageUtil.setImage(getApplicationContext(), Url.baseUrl + benefitBean.getPic_no(), img, R.drawable.img_defaultimg);

                    }


                }
            };
        } else {
            privilegeAdapter.notifyDataSetChanged();
        }
        // Four columns, matching the grid on the member centre screen.
        rvPrivilege.setLayoutManager(new GridLayoutManager(this, 4));
        rvPrivilege.setAdapter(privilegeAdapter);



        // data must exist before loadData, whose reply clears and refills it.
        data = new ArrayList<>();
        loadData();

    }

    /**
     * Requests every membership level with its benefit list. On failure a message is shown and
     * the grid stays empty.
     */
    private void loadData() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/index/memberBenefit", RequestParamUtils.token(UserUtil.getInstanse().getToken()),
                this, MebPrivilegeBean.class, new DataCallBack<MebPrivilegeBean>() {
                    @Override
                    public void onSuccess(MebPrivilegeBean mebPrivilegeBean) {
                        dismissProgressDialog();
                        List<MebPrivilegeBean.ListBean> listBeans = mebPrivilegeBean.getList();
                        data.clear();
                        data.addAll(listBeans);
                        // Reset so the index is valid for the new list. If the user was on level 3
                        // and the new reply has only two levels, data.get(3) would throw.
                        position = 0;
                        showLv();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }

                });
    }

    private void showLv() {
        // With no levels there is nothing to show, and data.get(0) would throw.
        if (data.isEmpty()) {
            return;
        }
        MebPrivilegeBean.ListBean listBean = data.get(position);
        String title = listBean.getTitle();
        String title_en = listBean.getTitle_en();
        // Chinese title on the first line, English title on the second.
        tvLvName.setText(title + "\n" +title_en);

        List<MebPrivilegeBean.ListBean.BenefitListBean> benefit_list = listBean.getBenefit_list();
        privilegeData.clear();
        // A level with a null benefit list makes addAll throw.
        privilegeData.addAll(benefit_list);
        if (privilegeAdapter != null) {
            privilegeAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Left moves only while a lower level exists. With three levels, position 0
                // ignores the tap.
                if (position > 0) {
                    position--;
                    showLv();
                }
                break;
            case R.id.iv_right:
                // Right moves only while a higher level exists. With three levels, 2 < 2 is false,
                // so the last level stays put. With no levels, 0 < -1 is false, so nothing
                // happens.
                if (position < data.size() - 1) {
                    position++;
                    showLv();
                }

                break;
        }
    }
}
