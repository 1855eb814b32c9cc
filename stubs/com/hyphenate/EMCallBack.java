// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
