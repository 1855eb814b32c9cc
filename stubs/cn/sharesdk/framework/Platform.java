// Stand-in for ShareSDK 3.x (not served here; sharing is not rebuilt): a share target. With no
// platform SDK in this build, every share is reported to the listener as failed, on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, which passes the parameters to the target platform's client, this ignores
     * params and only posts onError. The listener is read when share is called, so one set
     * afterwards hears nothing.
     */
    public void share(ShareParams params) {
        PlatformActionListener target = listener;
        if (target != null) {
            MAIN.post(() -> target.onError(this, ACTION_SHARE,
                    new UnsupportedOperationException(name + " sharing is not available in this build")));
        }
    }

    /** Forgets the stored authorization; this build never stores one. */
    public void removeAccount(boolean removeCookie) {
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
