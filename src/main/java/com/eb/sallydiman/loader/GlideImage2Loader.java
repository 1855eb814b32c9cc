/*
 * Banner image loader that fills each ImageView with a centre-cropped picture with square corners,
 * loading the given path through Glide.
 */
package com.eb.sallydiman.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图：铺满的直角图片
 */
public class GlideImage2Loader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Centre crop scales the picture to cover the view and trims the overflow, so no empty
        // bands appear.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
