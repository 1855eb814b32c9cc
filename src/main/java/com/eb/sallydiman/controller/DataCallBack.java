/*
 * Callback for one parsed result: onSuccess gets the value, onFail gets an ErrorInfo.
 */
package com.eb.sallydiman.controller;

import com.eb.sallydiman.network.configuration.ErrorInfo;

public interface DataCallBack<T> {
    void onSuccess(T data);
    void onFail(ErrorInfo error);
}
