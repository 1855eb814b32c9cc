/*
 * Banner image loader that draws each picture centre-cropped with rounded corners. The radius is
 * given in dp at construction and converted to pixels on every call using the current screen
 * density, then Glide crops first and rounds after.
 */
package com.eb.sallydiman.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图：圆角图片
 */
public class GlideImageLoader extends ImageLoader {

    /** 圆角半径 dp */
    private final int radiusDp;

    public GlideImageLoader(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Example: radiusDp 8 at density 2.75 gives round(22.0) = 22 px; radiusDp 0 would give 0,
        // which max raises to 1 because RoundedCorners needs a positive radius.
        int radius = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
