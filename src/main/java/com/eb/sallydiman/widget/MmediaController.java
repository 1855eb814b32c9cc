/*
 * Inflates the play-control layout for an activity without attaching it to a parent, and keeps the
 * view in a private field.
 */
package com.eb.sallydiman.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.eb.sallydiman.R;

public class MmediaController {
    private final Activity activity;
    private View controllerView;

    public MmediaController(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        controllerView = LayoutInflater.from(activity).inflate(R.layout.include_play_control, null, false);
    }


}
