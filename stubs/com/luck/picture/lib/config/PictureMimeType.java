// Stand-in for PictureSelector 2.2.x (not served here): media kinds and file suffixes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    public static final String JPEG = ".JPEG";
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
