/*
 * Provides two file helpers: one asks the media scanner to index an image, and one turns a File
 * into a Uri that can be shared.
 */
package com.eb.sallydiman.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class FileUtil {
    /**
     * 通知相册更新
     */
    public static void updataImg(Context context,File file) {
        Uri uri = Uri.fromFile(file);
        // The scan-file broadcast tells the media scanner to add this file, so a saved picture
        // shows up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static Uri file2Uri(Context ctx,File file) {
        Uri fileUri = null;
        // From API 24, plain file Uris cannot be shared with other apps. A content Uri from the
        // FileProvider is used instead, and the authority must match the provider declared for the
        // app.
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = MyFileProvider.getUriForFile(ctx, "com.eb.sallydiman.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
