/*
 * A plain screen that only inflates activity_live_report_activty. launch accepts a room_id but
 * starts it with an intent that carries no extras.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.eb.sallydiman.R;

/**
 * 直播举报
 */
public class LiveReportActivty extends AppCompatActivity {

    public static void launch(Context context, int room_id) {
        context.startActivity(new Intent(context, LiveReportActivty.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_report_activty);
    }


}
