/*
 * Shows the anchor screen from activity_live_anchor with the base title bar hidden; initData loads
 * nothing and setTitleText supplies no title. launch starts it with an intent that names only this
 * class.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;

/**
 * 主播
 */
public class LiveAnchorActivity extends BaseActivity {

    public static void launch(Context context, String id, String url) {
        context.startActivity(new Intent(context, LiveAnchorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor);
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
