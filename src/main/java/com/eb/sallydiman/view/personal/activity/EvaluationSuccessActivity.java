/*
 * Confirms that a review was posted. Its two actions broadcast a tag-based event and then close
 * the screen. Both use the "recharge_refresh" tag and differ only in the message: the arrow posts
 * "refresh", and the home text posts "goHome", which subscribers such as EvaluationOrderActivity
 * treat as a request to close.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

import org.simple.eventbus.EventBus;

public class EvaluationSuccessActivity extends BaseActivity {

    @Bind(R.id.arrowView)
    SignView av;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_state)
    TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_success);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "评价成功";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick({R.id.arrowView, R.id.tv_home, R.id.tv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arrowView:
                // The event goes out before finish, and subscribers on this tag receive the string
                // "refresh".
                EventBus.getDefault().post("refresh", "recharge_refresh");
                finish();
                break;
            case R.id.tv_home:
                // A "goHome" message makes EvaluationOrderActivity's refresh handler finish, if
                // that screen is still registered.
                EventBus.getDefault().post("goHome", "recharge_refresh");
                finish();
                break;
            default:
                break;
        }
    }
}
