/*
 * Shares content through the ShareSDK library in two ways. showShare fills an OnekeyShare with a
 * title, text, image URL and web link and opens its share UI. The image methods instead build
 * Platform.ShareParams of type SHARE_IMAGE and send them straight to one platform with no UI. Only
 * the direct image shares report their results, which go through the nested onShareCallBack
 * interface. Nothing is kept between calls.
 */
package com.eb.sallydiman.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.sallydiman.R;

import java.util.HashMap;
import java.util.List;

public class ShareUtil {

    /**
     * Calls setPlatform only when platform is non-null. With null, no platform is fixed before the
     * UI opens. urlWeb is used three times: as the title link, the share link and the site URL.
     * The site name comes from the app_name string resource.
     */
    public static void showShare(Activity activity, String platform,String titleName,String summary,String urlImg,String urlWeb) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Every outcome is ignored, so callers of showShare never learn whether the share
        // succeeded, failed or was cancelled.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(titleName);
        // titleUrl 标题跳转链接
        oks.setTitleUrl(urlWeb);
        // text是分享文本
        oks.setText(summary!=null?summary:"");
        // 分享网络图片
        oks.setImageUrl(urlImg);
        // url 分享链接
        oks.setUrl(urlWeb);
        // comment是对这条分享的评论
        oks.setComment(summary);
        // site是分享此内容的网站名称
        oks.setSite(activity.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(urlWeb);

        // 启动分享GUI
        oks.show(activity);
    }


    /**
     * 分享图片到指定平台
     */
    public static void shareBitmapWeChat(final Bitmap bitmap, String shareType, final String title, final onShareCallBack onShareCallBack) {

        // shareType goes straight to ShareSDK.getPlatform, so any platform name can be used here.
        // The image is passed in memory with setImageData rather than as a file path.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText(title);
        sp.setImageData(bitmap);

        Platform pf = ShareSDK.getPlatform(shareType);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                onShareCallBack.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Only the throwable's message is forwarded, and it may be null. The code i and
                // the Platform are dropped.
                onShareCallBack.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                onShareCallBack.onCancel();
            }
        });// 设置分享事件回调
        pf.share(sp);
    }

    public static void shareImgToQQ(String path, final onShareCallBack onShareCallBack) {
    }

    public static void shareImgToSina(String path, final onShareCallBack onShareCallBack) {
    }

    /**
     * 微信朋友圈分享图片
     *
     */
    public static void shareImgToWechatMoments(List<String> path, final onShareCallBack onShareCallBack) {
        // Only the first element of path is shared, so the list must be non-empty or get(0)
        // throws. The text is always the fixed "text" string.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText("text") ;
        sp.setImagePath(path.get(0));
        Platform pf = ShareSDK.getPlatform(WechatMoments.NAME);
        pf.setPlatformActionListener(new PlatformActionListener() { // 设置分享事件回调
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                onShareCallBack.onComplete();
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Logs the error code and both forms of the throwable before forwarding the
                // message to the caller.
                Log.e("ShareUtil","onError i = "+i);
                Log.e("ShareUtil","onError throwable = "+throwable.getMessage());
                Log.e("ShareUtil","onError throwable = "+throwable.toString());
                onShareCallBack.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                onShareCallBack.onCancel();
            }
        });
        pf.share(sp);
    }

    /**
     * Receives the outcome of a direct image share. The listeners above map ShareSDK's complete,
     * error and cancel events one-to-one onto these three methods.
     */
    public interface onShareCallBack {
        void onComplete();

        void onError(String message);

        void onCancel();
    }


}
