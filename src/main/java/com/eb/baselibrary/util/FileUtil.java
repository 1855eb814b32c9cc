/*
 * Reads assets as text and turns picked media into Files or LocalMedia. uriToFile prefers the
 * media store path of a content Uri and falls back to copying the stream into the cache dir.
 * obtainMultipleResult falls back from PictureSelector's list to the camera result's Uri or
 * thumbnail.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * File helpers for picked media and bundled assets.
 */
public class FileUtil {

    /**
     * Reads a text file from assets, e.g. "province.json"; "" if it cannot be read.
     */
    public static String getJsonFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are appended without separators, which suits JSON but joins the lines of
                // any other text. A read error midway returns what was read so far.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Turns a file or content Uri into a File. A content Uri is resolved through the media store
     * or, when it has no file path there, copied into the cache dir.
     */
    public static File uriToFile(Uri uri, Context context) {
        // A Uri without a scheme is treated as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Asks only for the DATA column, so getString(0) below reads that path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    // The path is used only if the file can be read; otherwise the stream is
                    // copied.
                    if (path != null && new File(path).canRead()) {
                        return new File(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Named by the current time in milliseconds, so two copies in the same millisecond share
        // the file.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the copy failed, this file may be partial or missing, but it is still returned.
        return file;
    }

    /**
     * The one picture of a result: the first item picked with PictureSelector, or the camera shot
     * (request PictureConfig.REQUEST_CAMERA of SelectorImageUtil), whose Uri or thumbnail is saved
     * and returned as a LocalMedia holding its path.
     */
    public static LocalMedia obtainMultipleResult(Intent data) {
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        if (picked != null && !picked.isEmpty()) {
            // Only the first picked item is used, even when several were chosen.
            return picked.get(0);
        }
        LocalMedia media = new LocalMedia();
        if (data.getData() != null) {
            // Stores the Uri string (for example a content Uri), not a file path.
            media.setPath(data.getData().toString());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The thumbnail is written into SelectorImageUtil's folder at JPEG quality 100, named
            // by the current time in milliseconds.
            File file = new File(SelectorImageUtil.getPath(), System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            media.setPath(file.getAbsolutePath());
        }
        // If the result has no items, no Uri and no bitmap, the returned LocalMedia has no path
        // set.
        return media;
    }
}
