/*
 * Screen for a live notice: launch opens it from any Context, and onCreate sets its layout. The
 * title bar stays visible, initData does nothing, and setTitleText returns null, so no title text
 * is supplied here.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;

/**
 * 直播预告
 */
public class CreateLiveNoticeActivity extends BaseActivity {


    /**
     * 跳到直播预告页面
     */
    public static void launch(Context context, String title, String conver) {
        context.startActivity(new Intent(context, CreateLiveNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_notice);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
