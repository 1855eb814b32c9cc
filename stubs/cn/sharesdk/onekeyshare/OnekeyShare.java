// Stand-in for ShareSDK 3.x (not served here; sharing is not rebuilt): the one-tap share sheet. It
// collects the share and, with no platform available, reports it as failed through the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform = "";
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here, whereas in OnekeyShare this call turns off SSO authorization.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.toMap().put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.toMap().put("comment", comment);
    }

    public void setSite(String site) {
        params.toMap().put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.toMap().put("siteUrl", siteUrl);
    }

    /**
     * Ignores the context and shows no share UI, unlike OnekeyShare; the share goes straight to
     * the looked-up platform.
     */
    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
