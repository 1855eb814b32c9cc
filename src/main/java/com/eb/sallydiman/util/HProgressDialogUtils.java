/*
 * Shows at most one horizontal 0 to 100 progress dialog, kept in a static field.
 * showHorizontalProgressDialog cancels any earlier dialog and opens a new one, setProgress updates
 * it if one exists, and cancel dismisses it and clears the field. The dialog cannot be closed by
 * the user, so cancel must be called when the download ends or fails.
 */
package com.eb.sallydiman.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度条对话框
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        // Cancelling first means a second show never leaves the earlier dialog open with nothing
        // pointing to it.
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        // With both settings off, back and outside taps do nothing; only cancel() closes it.
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setMessage(msg);
        // With max 100, setProgress takes a percentage directly, e.g. 42 fills 42%.
        sHorizontalProgressDialog.setMax(100);
        if (!isShowSize) {
            // A null format hides the count text, such as "42/100", and keeps only the percentage.
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.show();
    }

    /**
     * @param progress 0-100
     */
    public static void setProgress(int progress) {
        // Calls made with no dialog showing are ignored instead of failing.
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            // Dismissing only while showing avoids dismissing a dialog that is already closed.
            if (sHorizontalProgressDialog.isShowing()) {
                sHorizontalProgressDialog.dismiss();
            }
            // Clearing the field makes later setProgress calls do nothing and releases the dialog
            // and its Context.
            sHorizontalProgressDialog = null;
        }
    }
}
