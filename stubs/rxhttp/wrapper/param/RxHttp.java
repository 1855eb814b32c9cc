// Stand-in for RxHttp 1.x (not served here): the request builder its compiler generates for this app
// (default domain Url.baseUrl, @Parser DataParser), sending real requests through okhttp3.
package rxhttp.wrapper.param;

import android.util.Log;

import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.DataParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttp {

    private static final String TAG = "RxHttp";

    private static OkHttpClient client;
    private static boolean debug;

    private final boolean post;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    private RxHttp(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void init(OkHttpClient okHttpClient, boolean debug) {
        client = okHttpClient;
        RxHttp.debug = debug;
    }

    public static void setDebug(boolean debug) {
        RxHttp.debug = debug;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static RxHttp get(String url, Object... formatArgs) {
        return new RxHttp(false, format(url, formatArgs));
    }

    public static RxHttp postForm(String url, Object... formatArgs) {
        return new RxHttp(true, format(url, formatArgs));
    }

    private static String format(String url, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp addAll(Map<? extends String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public RxHttp addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public RxHttp addFile(String key, List<File> fileList) {
        for (File file : fileList) {
            addFile(key, file);
        }
        return this;
    }

    public <T> Observable<T> asDataParser(Class<T> type) {
        return asParser(new DataParser<T>(type));
    }

    public <T> Observable<List<T>> asDataParserList(Class<T> type) {
        return asParser(new DataParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    /** Runs the request on the io scheduler and emits what the parser makes of the response. */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = getOkHttpClient().newCall(buildRequest());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (debug) {
                        Log.d(TAG, response.request().url() + " -> " + response.code());
                    }
                    emitter.onNext(parser.onParse(response));
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Saves the body to destPath and emits destPath, on the main thread (the callers update the UI). */
    public Observable<String> asDownload(String destPath) {
        return asParser(response -> {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ParseException(String.valueOf(response.code()), response.message(), response);
            }
            File file = new File(destPath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return destPath;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private Request buildRequest() {
        String fullUrl = addDomainIfAbsent(url);
        if (debug) {
            Log.d(TAG, (post ? "POST " : "GET ") + fullUrl + " " + params);
        }
        if (!post) {
            HttpUrl.Builder builder = HttpUrl.get(fullUrl).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), valueOf(e.getValue()));
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), valueOf(e.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), valueOf(e.getValue()));
            }
            for (Object[] part : files) {
                File file = (File) part[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(fullUrl).post(body).build();
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A path without a scheme is put after Url.baseUrl, read at request time. */
    private static String addDomainIfAbsent(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        String host = Url.baseUrl.trim();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return url.startsWith("/") ? host + url : host + "/" + url;
    }
}
