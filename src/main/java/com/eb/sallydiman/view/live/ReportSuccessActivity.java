/*
 * Confirmation screen shown after a report has been posted. It inflates its layout, binds
 * tvFinish, shows the same title as the report form, and closes itself when tvFinish is tapped.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;

public class ReportSuccessActivity extends BaseActivity {


    @Bind(R.id.tvFinish)
    TextView tvFinish;


    /**
     * Takes no extras, and only the view is shown on screen.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ReportSuccessActivity.class));
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_success);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播举报";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        // The listener is attached by hand here, since no @OnClick method exists; tapping it just
        // closes this screen.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
