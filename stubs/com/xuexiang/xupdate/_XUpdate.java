// Stand-in for XUpdate 1.x (not served here): internal helpers, among them the APK installer.
package com.xuexiang.xupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;

public final class _XUpdate {

    private static final String TAG = "XUpdate";

    private _XUpdate() {
    }

    static void onUpdateError(int code, String message) {
        XUpdate xUpdate = XUpdate.get();
        UpdateError error = new UpdateError(code, message);
        if (xUpdate.debug) {
            Log.e(TAG, error.toString());
        }
        if (xUpdate.failureListener != null) {
            xUpdate.failureListener.onFailure(error);
        }
    }

    /** Opens the system installer for the APK; false when it cannot be started. */
    public static boolean startInstallApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The app's own FileProvider (authority <package>.provider) shares the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            onUpdateError(UpdateError.INSTALL_FAILED, e.getMessage());
            return false;
        }
    }
}
