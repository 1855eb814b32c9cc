/*
 * setContentView wraps each subclass layout in the shared base_activity frame, keeps references to
 * the title bar, loading cover and title line, then binds ButterKnife against the whole frame.
 * onCreate adds the screen to AppManager and the event bus and applies setUi's status bar mode;
 * onDestroy dismisses the progress dialog and undoes both. The view fields stay null until the
 * subclass calls setContentView, so title and loading helpers must come after it.
 */
package com.eb.baselibrary.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.R;
import com.eb.baselibrary.dialog.LoadingPregressDialog;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.widget.SignView;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. The screen's layout, given to setContentView in onCreate, is put
 * into a frame with the title bar (hidden when titleBarIsGone) and a loading layout that covers
 * the content until hideLoadingLayout. The views are then bound (ButterKnife), and initData runs
 * once onCreate has returned. The screen sits on the AppManager stack and on the simple event bus
 * while it lives.
 */
public abstract class BaseActivity extends BaseTokenInvalidActivity {
    /**
     * Status bar modes for setStateBarUi.
     */
    public static final int STATE_BAR_TRANSPARENT_LIGHT = 0;
    /**
     * Any value other than the two transparent modes, not only this one, takes the white-bar
     * branch of setStateBarUi.
     */
    public static final int STATE_BAR_WHITE = 1;
    public static final int STATE_BAR_TRANSPARENT_DARK = 4;

    /**
     * The title bar.
     */
    protected RelativeLayout ll_header;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected TextView tvLoadingText;
    private SignView backView;
    private View titleLine;
    /**
     * Covers the content from setContentView until hideLoadingLayout; it is null before
     * setContentView.
     */
    private View loadingLayout;
    /**
     * Created on the first showProgressDialog and reused for later shows.
     */
    private LoadingPregressDialog progressDialog;

    /**
     * True hides the title bar (the screen draws its own header).
     */
    public abstract boolean titleBarIsGone();

    /**
     * Title shown in the title bar; null leaves it empty for setTitleText(String) later.
     */
    protected abstract String setTitleText();

    /**
     * Fills the screen; runs after onCreate, with the views bound.
     */
    protected abstract void initData();

    /**
     * Status bar mode set when the screen opens (see setStateBarUi).
     */
    protected int setUi() {
        return STATE_BAR_WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        // Runs before the subclass's own onCreate body goes on, so a subclass that calls
        // setStateBarUi later replaces the mode from setUi.
        setStateBarUi(setUi());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent; setContentView(View) below then gives the frame full-window
        // layout params.
        View frame = LayoutInflater.from(this).inflate(R.layout.base_activity, null);
        // attachToRoot true adds the screen's layout as a child of base_content, with its own
        // layout params kept.
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) frame.findViewById(R.id.base_content), true);
        super.setContentView(frame);
        ll_header = frame.findViewById(R.id.ll_header);
        tvTitle = frame.findViewById(R.id.tv_title);
        tvRight = frame.findViewById(R.id.tv_right);
        backView = frame.findViewById(R.id.arrowView);
        titleLine = frame.findViewById(R.id.view);
        loadingLayout = frame.findViewById(R.id.base_loading);
        tvLoadingText = frame.findViewById(R.id.base_loading_text);
        if (titleBarIsGone()) {
            // Taken out of the frame, so ids it shares with the screen's own header (tv_title,
            // view, ...) find the screen's views.
            ((ViewGroup) frame).removeView(ll_header);
        } else {
            tvTitle.setText(setTitleText());
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
        // Bound after the title bar is removed or wired, so ButterKnife finds ids in the final
        // view tree, and any click listener it sets on a title-bar view replaces the one set
        // above.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onCreate and onStart, so initData sees the bound views; a
        // subclass that never calls setContentView reaches initData with null title and loading
        // fields.
        initData();
    }

    /**
     * The title bar's back arrow was tapped; closes the screen.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * The text at the right of the title bar was tapped (unless the screen binds R.id.tv_right
     * itself).
     */
    public void onRightClick() {
    }

    public void setTitleText(String title) {
        // Needs setContentView to have run, since tvTitle is null before that.
        tvTitle.setText(title);
    }

    /**
     * Sets the title after the screen has opened, e.g. from data it loaded.
     */
    public void movingSetTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBarBackgroundColor(int color) {
        ll_header.setBackgroundColor(color);
    }

    /**
     * Colour of the back arrow.
     */
    public void setBackColor(int color) {
        backView.setColor(color);
    }

    /**
     * Hides the line under the title bar.
     */
    public void setLineViwGone() {
        titleLine.setVisibility(View.GONE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Shows text at the right of the title bar (R.id.tv_right, which the screen handles clicks
     * on).
     */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void showLoadingLayout() {
        // This has no null check, unlike hideLoadingLayout, so it must be called after
        // setContentView.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        // The null check makes this a no-op before setContentView.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Status bar look: STATE_BAR_TRANSPARENT_LIGHT and STATE_BAR_TRANSPARENT_DARK draw the screen
     * under a transparent bar with light or dark icons; any other mode gives a white bar with dark
     * icons above the screen.
     */
    public void setStateBarUi(int mode) {
        // Clearing the translucent flag and drawing system bar backgrounds are both needed for
        // setStatusBarColor below to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = getWindow().getDecorView();
        int flags;
        // Layout fullscreen with stable draws the content under the status bar, so a
        // transparent-mode screen must leave room for the bar itself, e.g. with
        // ScreenUtil.getStatusBarHeight.
        if (mode == STATE_BAR_TRANSPARENT_LIGHT || mode == STATE_BAR_TRANSPARENT_DARK) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            getWindow().setStatusBarColor(Color.WHITE);
            flags = View.SYSTEM_UI_FLAG_VISIBLE;
        }
        // Dark icons are set for every mode except STATE_BAR_TRANSPARENT_LIGHT, and only from API
        // 23 (M); e.g. STATE_BAR_WHITE on API 23 gives dark icons, while below API 23 no icon flag
        // is set.
        if (mode != STATE_BAR_TRANSPARENT_LIGHT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingPregressDialog.Builder(this, null).create();
        }
        // A call while the dialog is showing stacks no second one, and nothing is shown once the
        // screen is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorToast(String msg) {
        ToastUtils.getInstanse().showErrorText(getApplicationContext(), msg);
    }

    public void showTipToast(String msg) {
        ToastUtils.getInstanse().showTipText(getApplicationContext(), msg);
    }

    public void showSuccessToast(String msg) {
        ToastUtils.getInstanse().showSuccessText(getApplicationContext(), msg);
    }

    /**
     * Success toast that may be asked for from any thread.
     */
    public void showLooperToast(final String msg) {
        // Posts to the main thread; when already on it, runOnUiThread runs the toast at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSuccessToast(msg);
            }
        });
    }

    /**
     * True once the screen is closing or closed, when its views must no longer be touched.
     */
    public boolean isActivityFinish() {
        return isFinishing() || isDestroyed();
    }

    public void showToast(String msg) {
        ToastUtils.getInstanse().showText(getApplicationContext(), msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists; the unregister and the AppManager
        // removal mirror onCreate, so events and finishAllActivity no longer reach this screen.
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
