// Stand-in for PictureSelector 2.2.x (not served here): picks media through Android's own
// ACTION_GET_CONTENT / ACTION_IMAGE_CAPTURE screens and previews through ACTION_VIEW.
// It does not crop or compress: getCompressPath()/getCutPath() stay empty.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The selection started last by forResult, whose answer obtainMultipleResult reads. */
    static PictureSelectionModel pending;
    static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The preview runs in the system viewer, so the style is not applied. */
    public PictureSelector themeStyle(int styleRes) {
        return this;
    }

    /** Shows the item at position in the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size() || medias.get(position) == null) {
            return;
        }
        String path = medias.get(position).getPath();
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            uri = fileUri(activity, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        intent.setDataAndType(uri, type != null ? type : "image/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("PictureSelector", "no viewer for " + path);
        }
    }

    /**
     * The media picked for the last forResult: the ones passed to selectionMedia first, then the
     * new picks, at most maxSelectNum. Empty when data holds no pick from this picker.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // PictureSelector reads the list that its own screen put into data. Here the list is
        // rebuilt from data's Uris and the static pending model, so only the latest forResult is
        // answered, and pending is cleared once a pick or a shot is found.
        PictureSelectionModel model = pending;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        boolean shot = model != null && model.cameraFile != null && model.cameraFile.length() > 0;
        if (uris.isEmpty() && !shot) {
            return result;
        }
        pending = null;
        if (model != null) {
            result.addAll(model.selection);
        }
        if (uris.isEmpty()) {
            result.add(new LocalMedia(model.cameraFile.getPath()));
        }
        for (Uri uri : uris) {
            String path = model != null && uri.equals(model.cameraUri) ? model.cameraFile.getPath() : pathOf(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        // Extras are dropped from the end, so preselected items are kept first. For example, 2
        // preselected, a maximum of 3 and 4 new picks give 6, which is cut to the 2 preselected
        // plus the first new pick.
        int max = model != null ? Math.max(model.maxSelectNum, 1) : Integer.MAX_VALUE;
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /** A file path before Android Q; from Q on the content Uri itself, which callers resolve. */
    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || appContext == null) {
            return uri.toString();
        }
        try (Cursor cursor = appContext.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w("PictureSelector", "no media store path for " + uri);
        }
        return PictureFileUtils.copyToCache(appContext, uri);
    }

    static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
