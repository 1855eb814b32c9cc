package com.eb.sallydiman.network.configuration;

public abstract class OnError$$CC {
    public static void accept(OnError onError, Throwable throwable) throws Exception {
        onError.onError(new ErrorInfo(throwable));
    }
}
