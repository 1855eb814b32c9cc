/*
 * Implements XUpdate's network hook on a single OkHttp client. asyncGet and asyncPost turn a
 * parameter map into a query string or a form body and pass the request to enqueue, which sends
 * XUpdate's callback either the body text or an error. download streams a response into
 * path/fileName and reports start, progress and the finished file. Each running download is kept
 * in downloads under its url, so cancelDownload can stop it. Every callback except onStart runs on
 * OkHttp's worker threads, not on the main thread.
 */
package com.eb.sallydiman.util;

import android.support.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate 的网络请求与 apk 下载，基于 okhttp
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Every request shares this one client. A connection may take up to 20 s to open, and a read
     * may wait up to 60 s for the next bytes, which leaves room for a slow apk download.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /** 正在下载的请求，按 url 取消 */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a url that is not http or https, before
        // any request is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value goes through String.valueOf, so a null value is sent as the text "null".
            // addQueryParameter percent-encodes both key and value.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are converted the same way as in asyncGet, and FormBody sends them
            // form-urlencoded in the request body.
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        // Inside this class the simple name Callback means the callback type nested in the
        // implemented interface, so OkHttp's callback has to be written out in full.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a failed status, which releases the connection.
                try (ResponseBody body = response.body()) {
                    // Any status outside 200..299 reaches the callback as an IOException with text
                    // such as "HTTP 404", never as body text.
                    if (!response.isSuccessful()) {
                        callBack.onError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // string() reads the whole response into memory and can itself throw
                    // IOException, which is caught below.
                    callBack.onSuccess(body.string());
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(@NonNull final String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        final File file = new File(path, fileName);
        Call call = client.newCall(new Request.Builder().url(url).build());
        // The call is registered before it is enqueued, so cancelDownload can find it at once. A
        // second download of the same url replaces the entry, so only the later call can then be
        // cancelled by url.
        downloads.put(url, call);
        // onStart runs on the caller's thread, before any network activity.
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A failed status is thrown into the catch below, so it gets the same
                        // cleanup as a failed read.
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    // mkdirs also creates missing parent folders. The download is aborted only
                    // when the folder still doesn't exist afterwards.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported. For example, total 1000000 and done 8192 gives a fraction of
                    // 0.008192.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // FileOutputStream truncates a file that already exists at this path, so
                    // nothing of an older download remains.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // The entry is removed only after both streams are closed, so the file is
                    // complete when onSuccess receives it.
                    downloads.remove(url);
                    callback.onSuccess(file);
                } catch (IOException e) {
                    downloads.remove(url);
                    // The partly written file is deleted, so a failed or cancelled transfer never
                    // leaves a truncated file at the path.
                    file.delete();
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // remove returns null when the url is not downloading or has already finished, and then
        // nothing happens. Cancelling makes OkHttp fail the call or the ongoing read, which leads
        // to callback.onError.
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
