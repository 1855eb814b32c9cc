/*
 * Turns any request failure into an int code and a message to show. A ParseException keeps its
 * code when it is numeric. Known network and JSON failures get -1 with a fixed message, and
 * anything else gets -1 with the throwable's own message. A final check means getErrorMsg never
 * returns null or empty.
 */
package com.eb.sallydiman.network.configuration;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.ParseException;

/**
 * 请求失败的信息：服务器返回的 code/msg，或网络异常的提示
 */
public class ErrorInfo {

    private int errorCode;
    private String errorMsg;

    public ErrorInfo(Throwable throwable) {
        // Checked first, so failures the server reported keep their message instead of getting a
        // generic one.
        if (throwable instanceof ParseException) {
            ParseException e = (ParseException) throwable;
            try {
                // "4001" becomes 4001; a non-numeric or null code makes parseInt throw, and the
                // code falls back to -1.
                errorCode = Integer.parseInt(e.getErrorCode());
            } catch (NumberFormatException ignored) {
                errorCode = -1;
            }
            errorMsg = e.getMessage();
        } else if (throwable instanceof UnknownHostException) {
            // Unknown host means the name could not be resolved, which is reported as the network
            // being unavailable.
            errorCode = -1;
            errorMsg = "网络不可用，请检查网络";
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = -1;
            errorMsg = "网络连接超时，请稍后再试";
        } else if (throwable instanceof ConnectException) {
            errorCode = -1;
            errorMsg = "网络连接失败，请稍后再试";
        } else if (throwable instanceof JsonParseException) {
            errorCode = -1;
            errorMsg = "数据解析失败";
        } else {
            errorCode = -1;
            // throwable must be non-null: a null argument reaches this branch and throws
            // NullPointerException.
            errorMsg = throwable.getMessage();
        }
        // Covers a null or empty message from any branch, for example an exception created without
        // a message.
        if (errorMsg == null || errorMsg.isEmpty()) {
            errorMsg = "请求失败，请稍后再试";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
