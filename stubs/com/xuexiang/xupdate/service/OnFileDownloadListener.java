// Stand-in for XUpdate 1.x (not served here): follows a file download; called on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress runs from 0 to 1. */
    void onProgress(float progress, long total);

    /** Return true to have XUpdate install the file. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
