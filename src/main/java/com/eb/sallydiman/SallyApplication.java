/*
 * Runs once per process before any activity, setting up preferences, log output, the shared HTTP
 * client and blur support. The two static fields hold process-wide live state and reset whenever
 * the process restarts.
 */
package com.eb.sallydiman;

import android.app.Application;

import com.eb.baselibrary.util.PreferenceManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wonderkiln.blurkit.BlurKit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import rxhttp.wrapper.param.RxHttp;

public class SallyApplication extends Application {

    /**
     * True while this device pushes a live stream (CreateLiveActivity to LiveAnchorEndActivity).
     */
    public static boolean isLiving;
    /**
     * The live chat socket's client id, set when the socket logs in (SocketUtil).
     */
    public static String client_id = "";

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request line and the response code, size and time, without headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Every RxHttp request uses this client, which gives up after 10 seconds connecting or 10
        // seconds waiting on a read.
        RxHttp.init(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build());
        BlurKit.init(this);
    }
}
