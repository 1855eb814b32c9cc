/*
 * Shows the member centre: the user's avatar, name and level, experience toward the next level as
 * text and a progress bar, a four-column grid of benefits and a numbered list of upgrade tasks.
 * initData styles the header and builds both adapters over empty lists, then calls load1Data.
 * load1Data posts the user's token and fills the lists and the header from the reply.
 * privilege1Data and upgrade1Data are the same list objects the adapters read, so they are
 * refilled in place, never replaced. Tapping the details text opens MemberPrivilegeActivity, and a
 * task's button posts an EventBus event and closes this screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.MemberBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：会员
 */
public class MemberActivity extends BaseActivity {

    /**
     * Backing list of the privilege grid's adapter; it must be cleared and refilled, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MemberBean.BenefitBean> privilege1Data;
    private CommonAdapter<MemberBean.BenefitBean> privilegeAdapter;
    @Bind(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @Bind(R.id.rv_upgrade)
    RecyclerView rvUpgrade;
    private CommonAdapter<MemberBean.UpBean> upgradeAdapter;
    /**
     * Backing list of the upgrade adapter, refilled in place like privilege1Data.
     */
    private List<MemberBean.UpBean> upgrade1Data;
    private RequestModel requestModel;
    @Bind(R.id.arrowView)
    SignView arrowView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.iv_head)
    RoundImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_lv)
    TextView tvLv;
    @Bind(R.id.tv_start_lv)
    TextView tvStartLv;
    @Bind(R.id.tv_lv_num)
    TextView tvLvNum;
    @Bind(R.id.tv_end_lv)
    TextView tvEndLv;
    @Bind(R.id.pb_progress)
    ProgressBar pbProgress;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_details)
    TextView tvDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id bound by the view binder, or binding fails.
        setContentView(R.layout.member_item1);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员中心";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        // White title text and arrow on a dark header background; the separator view is hidden.
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        arrowView.setColor(getResources().getColor(R.color.white));
        llHeader.setBackgroundColor(getResources().getColor(R.color.color_33));
        view.setVisibility(View.GONE);

        tvTitle.setText("会员中心");

        // The adapter is built over this exact list instance, which load1Data later fills.
        privilege1Data = new ArrayList<>();
        if (privilegeAdapter == null) {
            privilegeAdapter = new CommonAdapter<MemberBean.BenefitBean>(getApplicationContext(), R.layout.list_member_privilege, privilege1Data) {
                @Override
                protected void convert(ViewHolder holder, MemberBean.BenefitBean benefitBean, int position) {
                    holder.setText(R.id.tv_text, benefitBean.getTitle());
                    ImageView img = holder.getView(R.id.iv_img);
                    // The image URL is the server base URL joined to the relative path in pic; the
                    // default image shows while it loads or if it fails.
                    ImageUtil.setImage(getApplicationContext(), Url.baseUrl + benefitBean.getPic(), img, R.drawable.img_defaultimg);
                }
            };
        } else {
            privilegeAdapter.notifyDataSetChanged();
        }
        // Four columns, so for example six benefits fill one full row of four and a second row of
        // two.
        rvPrivilege.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        rvPrivilege.setAdapter(privilegeAdapter);


        upgrade1Data = new ArrayList<>();
        if (upgradeAdapter == null) {
            upgradeAdapter = new CommonAdapter<MemberBean.UpBean>(getApplicationContext(), R.layout.list_member_upgrade, upgrade1Data) {

                @Override
                protected void convert(ViewHolder holder, MemberBean.UpBean upBean, int position) {
                    // Positions start at 0, so the first task shows "1".
                    holder.setText(R.id.tv_num, (position + 1) + "");
                    holder.setText(R.id.tv_type, upBean.getTitle());
                    // A task worth 10 shows as "+10成长值/每次".
                    holder.setText(R.id.tv_type_value, "+" + upBean.getValue() + "成长值" + "/每次");
                    holder.setText(R.id.tv_go, "去完成");
                    // The listener is set on every bind, so a recycled row replaces its previous
                    // listener rather than adding a second one.
                    holder.getView(R.id.tv_go).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Subscribers receive the value 0 only if they register this exact
                            // tag, including its trailing space.
                            EventBus.getDefault().post(0, "shopping_earn_points ");
                            finish();
                        }
                    });
                }
            };
        } else {
            upgradeAdapter.notifyDataSetChanged();
        }

        rvUpgrade.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvUpgrade.setAdapter(upgradeAdapter);
        // The request is sent only after both adapters are attached, so the notify calls in the
        // reply reach lists already on screen.
        load1Data();

    }


    /**
     * Fetches the member summary for the current user's token. It fills the privilege grid, the
     * upgrade task list and the header with level, experience and progress. On failure the progress
     * dialog is dismissed, the error is shown and the screen keeps its empty lists.
     */
    private void load1Data() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/user/member", RequestParamUtils.token(UserUtil.getInstanse().getToken()),
                this, MemberBean.class, new DataCallBack<MemberBean>() {
                    @Override
                    public void onSuccess(final MemberBean memberBean) {
                        dismissProgressDialog();

                        // The list changes and adapter notifications are posted to the UI thread
                        // with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<MemberBean.BenefitBean> benefit = memberBean.getBenefit();
                                List<MemberBean.UpBean> up = memberBean.getUp();
                                privilege1Data.clear();
                                // The reply must carry both lists, because addAll throws a
                                // NullPointerException when given null.
                                privilege1Data.addAll(benefit);

                                upgrade1Data.clear();
                                upgrade1Data.addAll(up);
                                if (privilegeAdapter != null) {
                                    privilegeAdapter.notifyDataSetChanged();
                                }
                                if (upgradeAdapter != null) {
                                    upgradeAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // The reply must include the user summary; a null summary makes the next
                        // line throw.
                        MemberBean.ListBean list = memberBean.getList();
                        ImageUtil.setImage(getApplicationContext(), list.getHead_img(), ivHead, R.drawable.img_defaultimg);
                        tvName.setText(list.getNickname());
                        tvLv.setText(list.getLevel());
                        tvStartLv.setText(list.getLevel());
                        tvEndLv.setText(list.getNext_level());
                        // With 120 experience and 500 needed, this shows "(120/500)".
                        tvLvNum.setText( "(" + list.getExper() + "/" + list.getNext_exper() + ")");
                        // The max is set before the progress because ProgressBar clamps progress
                        // to its current max. With the default max of 100, setting 120 first would
                        // clamp it to 100.
                        pbProgress.setMax(list.getNext_exper());
                        pbProgress.setProgress(list.getExper());
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * The privilege-list case does nothing; only the details text opens the full privilege page.
     */
    @OnClick({R.id.tv_details, R.id.rv_privilege})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_privilege:
                break;
            case R.id.tv_details:
                startActivity(new Intent(this, MemberPrivilegeActivity.class));
                break;
        }
    }
}
