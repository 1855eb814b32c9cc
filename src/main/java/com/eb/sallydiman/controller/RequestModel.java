/*
 * Sends HTTP requests through RxHttp and hands each parsed result or error to a caller's callback.
 * Every public method builds a GET or form POST, parses the body into cls or a list of cls, binds
 * the stream to the owner's lifecycle on the main thread, and routes success to onSuccess and
 * failure, through OnError, to onFail. Only the two postFormRequestData methods first pass the
 * caller's map through getCommonParam, which adds a nonce, source, timestamp, app id and an MD5
 * signature; the GET, list POST and upload methods send their map or files as given. One shared
 * instance comes from getInstance.
 */
package com.eb.sallydiman.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.util.Log;

import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.network.configuration.OnError;
import com.eb.sallydiman.util.RegularUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import rxhttp.wrapper.param.RxHttp;

public class RequestModel {

    /**
     * The holder class is loaded, and the single instance built, only when getInstance is first
     * called.
     */
    private static final class RequestModelHoler{
        private static RequestModel INSTANCT = new RequestModel();
    }

    /**
     * One SecureRandom shared by every nonce, created when RequestModel is initialized.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Returns 32 lowercase hex characters from 16 random bytes; b & 0xff maps each signed byte to
     * 0..255, so byte -1 becomes 255 and prints as "ff", and every byte takes exactly two
     * characters.
     */
    private static String newNonceStr() {
        byte[] bytes = new byte[16];
        NONCE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static RequestModel getInstance(){
        return RequestModelHoler.INSTANCT;
    }

    /**
     * GET with the map entries added as request parameters and no signature; asDataParser turns
     * the reply into one cls value.
     */
    public <T> void getRequestData(String urlPat, Map<String ,Object> map,LifecycleOwner owner,Class<T> cls,DataCallBack<T> dataCallBack){

        RxHttp
                .get(urlPat)
                .addAll(map)
                .asDataParser(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }
    /**
     * Like getRequestData, but asDataParserList yields a List of cls for onSuccess.
     */
    public <T> void getRequestListData(String urlPat, Map<String ,Object> map,LifecycleOwner owner,Class<T> cls,DataListCallBack<T> dataCallBack){

        RxHttp
                .get(urlPat)
                .addAll(map)
                .asDataParserList(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }
    /**
     * Form POST of the map as given, without getCommonParam, with the reply parsed into a list of
     * cls.
     */
    public <T> void postRequestListData(String urlPat, Map<String ,Object> map,LifecycleOwner owner,Class<T> cls,DataListCallBack<T> dataCallBack){

        RxHttp
                .postForm(urlPat)
                .addAll(map)
                .asDataParserList(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }


    /**
     * Signs the map through getCommonParam before posting, so the body holds the common fields,
     * the sign and the caller's entries.
     */
    public <T> void postFormRequestData(String urlPat, Map<String ,Object> map,LifecycleOwner owner,Class<T> cls,DataCallBack<T> dataCallBack){
        Map<String, Object> commonParam = getCommonParam(map);

        RxHttp
                .postForm(urlPat)
                .addAll(commonParam)
                .asDataParser(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }

    /**
     * Same signed form POST, but asObject maps the whole response body into cls instead of going
     * through asDataParser.
     */
    public <T> void postFormRequestDataII(String urlPat, Map<String ,Object> map,LifecycleOwner owner,Class<T> cls,DataCallBack<T> dataCallBack){
        Map<String, Object> commonParam = getCommonParam(map);

        RxHttp
                .postForm(urlPat)
                .addAll(commonParam)
                .asObject(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }
    /**
     * Builds the signed parameter map without changing mapP; mapP must not be null, since putAll
     * is called on it.
     */
    private Map<String, Object> getCommonParam(Map<String, Object> mapP) {
        Map<String, Object> map = null;
        String nonceStr = newNonceStr();
        String sourceVersion = "android";
        // Whole seconds since the epoch, for example 1700000000123 ms becomes 1700000000.
        long timeStamp = System.currentTimeMillis()/1000;
        String app_id = "YOUR_APP_ID";
        String key = "YOUR_SIGN_KEY";
        String urlEncode = "";

        // ①、把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
        SortedMap<String, Object> params = new TreeMap<>();
        // TreeMap orders keys by String comparison, uppercase before lowercase, so mapP
        // {goods_id=5} gives app_id, goods_id, nonceStr, sourceVersion, timeStamp. The common
        // fields are put after mapP, so in the signed text they replace any caller key of the same
        // name.
        params.putAll(mapP);
        params.put("nonceStr", nonceStr);
        params.put("sourceVersion", sourceVersion);
        params.put("timeStamp", timeStamp);
        params.put("app_id", app_id);

        StringBuilder paramStr = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // Each pair gets a trailing &, so the text reads app_id=A&goods_id=5&...&timeStamp=T&
            // just before key=K is appended.
            paramStr.append(entry.getKey()+"="+entry.getValue()+"&");
        }
        // ②、拼接商户的Key
        // 重要：key为小写，原始字符串都是固定的
        String p = paramStr.toString()+"key="+key;
        // The whole string is encoded, separators too, so = and & become %3D and %26; URLEncoder
        // writes spaces as +, which the replace turns into %20, while a literal + is already %2B.
        try {
            // ③、对 参数 进行 url 编码
            urlEncode = URLEncoder.encode(p, "utf-8").replaceAll("\\+", "%20");

            // ④、产生 sign 值
            String sign = RegularUtils.toMD5(urlEncode).toUpperCase();

            // ⑤、产生 newParams
            map = new HashMap<String, Object>();
            // The key appears only in the signed text; the map that is sent carries the uppercased
            // MD5 as sign but never the key.
            map.put("nonceStr",nonceStr);
            map.put("sourceVersion",sourceVersion);
            map.put("timeStamp",timeStamp);
            map.put("app_id",app_id);
            // 最后，把sign加入到参数中参与请求，这一步很重要。
            map.put("sign",sign);
            // Caller entries go in last, so they overwrite any same-named common field in the map
            // that is sent.
            map.putAll(mapP);
        } catch (UnsupportedEncodingException e1) {
            // On UnsupportedEncodingException the trace is printed and map is still null, which is
            // what gets returned.
            e1.printStackTrace();
        }

        return map;
    }

    /**
     * Sends one file under the form field pic; no map and no signature are added.
     */
    public <T> void uploadImgRequest(String urlPat, File file, LifecycleOwner owner, Class<T> cls, DataCallBack<T> dataCallBack){

        RxHttp
                .postForm(urlPat)
                .addFile("pic",file)
                .asDataParser(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }

    /**
     * Sends every file in the list under the repeated field pic[] and parses the reply into a list
     * of cls.
     */
    public <T> void uploadImgListRequest(String urlPat, List<File> file, LifecycleOwner owner, Class<T> cls, DataListCallBack<T> dataCallBack){

        RxHttp
                .postForm(urlPat)
                .addFile("pic[]",file)
                .asDataParserList(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> t) throws Exception {
                        dataCallBack.onSuccess(t);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dataCallBack.onFail(error);
                    }
                });
    }
}
