/*
 * Handles an expired session from whichever screen is asked. showTokenInvalidDialog moves to the
 * main thread and shows a single dialog that all screens share through a static field. The
 * dialog's confirm runs reLogin, which clears the stored session, closes every screen in
 * AppManager and starts the login screen by class name.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;

/**
 * Base of every screen: when the server answers that the token has expired, the screen in front
 * (AppManager.currentActivity) shows showTokenInvalidDialog.
 */
public class BaseTokenInvalidActivity extends AppCompatActivity {
    /**
     * Started by class name, so this module needs no compile-time reference to the login screen.
     */
    private static final String LOGIN_ACTIVITY = "com.eb.sallydiman.view.login.LoginActivity";
    /**
     * Several requests can fail at once; only the first shows the dialog.
     */
    private static Dialog tokenDialog;

    /**
     * Tells the user the session has expired; the only way on is reLogin. May be called from any
     * thread.
     */
    public void showTokenInvalidDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread, so two failures posted together still give
                // one dialog; a finishing screen shows none.
                if ((tokenDialog != null && tokenDialog.isShowing()) || isFinishing()) {
                    return;
                }
                tokenDialog = DialogUtil.showOKColorDialog(BaseTokenInvalidActivity.this, false, "提示",
                        0xFF333333, "登录已过期，请重新登录", 0xFF666666, "重新登录", 0xFFFE4A79,
                        new DialogUtil.DialogClickLisenter() {
                            @Override
                            public void confirm() {
                                reLogin();
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onDismiss() {
                                // Cleared on dismiss so that a later expiry can show the dialog
                                // again.
                                tokenDialog = null;
                            }
                        });
            }
        });
    }

    /**
     * Ends the session and starts over at the login screen, closing every open screen.
     */
    public void reLogin() {
        UserUtil.getInstanse().clear(getApplicationContext());
        // The screens are finished first; the login screen is then started from the application
        // context, because this screen is among those closed.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), LOGIN_ACTIVITY);
        // NEW_TASK is required to start an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}
