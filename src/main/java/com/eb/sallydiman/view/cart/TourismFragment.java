/*
 * A guest-mode screen showing a prompt with a login link. initData makes the content and top bar
 * visible. Clicking the login text finishes every activity through AppManager and opens
 * LoginActivity. Clicks on the tip text reach onViewClicked but match no case, so they do nothing.
 */
package com.eb.sallydiman.view.cart;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.view.login.LoginActivity;

/**
 * 游客模式
 */
public class TourismFragment extends BaseFragment {
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.cl_tourism)
    ConstraintLayout clTourism;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_tourism;
    }

    @Override
    protected void initData() {
        clTourism.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_tip, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Every open activity is finished before the login screen is launched.
                AppManager.getAppManager().finishAllActivity();
                LoginActivity.launch(getActivity());
                break;
        }
    }
}
