/*
 * Rx error consumer that wraps every Throwable in ErrorInfo and passes it to onError.
 */
package com.eb.sallydiman.network.configuration;

import io.reactivex.functions.Consumer;

/**
 * 功能：统一处理异常
 */
public interface OnError extends Consumer<Throwable> {
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo errorInfo) throws Exception;
}
