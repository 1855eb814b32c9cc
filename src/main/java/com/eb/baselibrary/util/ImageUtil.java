package com.eb.baselibrary.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.R;
import com.wonderkiln.blurkit.BlurKit;

/**
 * Loads pictures into ImageViews with Glide. Most methods prefix baseUrl to any url lacking
 * "http", and most also ask for a half-size thumbnail, the memory cache and disk caching of the
 * transformed result. The variants differ in which placeholder, error drawable and shape transform
 * they apply. displayImage, setLocalImage and setImageResource skip the baseUrl step.
 */
public class ImageUtil {
    /**
     * Prefix for relative urls: with baseUrl "B", the url "a.png" loads "Ba.png". It is empty by
     * default, so relative urls go out unchanged until it is set.
     */
    public static String baseUrl = "";

    public static void setImage(Context context, String url, ImageView imageView) {
        ObjectAnimator anim = ObjectAnimator.ofInt(imageView, "ImageLevel", 0, 65535);
        // A null url throws NullPointerException here before Glide is reached; a url containing
        // "http" anywhere is left as it is.
        if (!url.contains("http")) {
            url = baseUrl + url;
        }


        // No placeholder or error drawable is set in this variant; the listener only logs a
        // failure.
        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的，

                .listener(new RequestListener<Drawable>() {

                    // Both callbacks return false, so Glide still puts the loaded image or its
                    // error handling into imageView itself.
                    @Override

                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                        anim.cancel();

                        Log.d("ContentValues", "onException: ");

                        return false;

                    }

                    @Override

                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        anim.cancel();

                        return false;

                    }

                }).into(imageView);
    }

    public static void setBanner(Context applicationContext, String url, ImageView imageView) {

    }

    public static void displayImage(Context context, String url, ImageView imageView) {

        // Takes url unchanged, with no baseUrl prefix, and rounds corners with a 60 px radius; the
        // three apply calls merge into one set of options.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))//占位符
                .apply(new RequestOptions().error(R.drawable.img_defaultimg))//错误的占位符
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(60)))//圆角

                .into(imageView);

    }

    /**
     * One drawable serves both as the placeholder while loading and as the image shown on failure.
     */
    public static void setImage(Context context, String url, ImageView imageView, int defaultResource) {
        if (!url.contains("http")) {
            url = baseUrl + url;
        }


        // Logs the final url, after any baseUrl prefix, under the Glide tag.
        Log.e("Glide","url = " + url);
        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(new RequestOptions().placeholder(defaultResource))
                .apply(new RequestOptions().error(defaultResource))

                .into(imageView);
    }

    /**
     * Shows the picture blurred (radius 25) once Glide has loaded it. A copy is blurred, so neither
     * the placeholder nor Glide's cached bitmap is.
     */
    public static void setBlurImage(Context context, String url, ImageView imageView, int defaultResource) {
        // Same relative-url rule as setImage; no thumbnail or cache options are set, so Glide
        // defaults apply.
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        // asBitmap is needed because the target is a BitmapImageViewTarget, which receives a
        // Bitmap to blur instead of a Drawable.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(defaultResource))
                .apply(new RequestOptions().error(defaultResource))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Passing the blurred copy to super sets it on imageView and applies any
                        // transition.
                        super.onResourceReady(BlurKit.getInstance().blur(resource.copy(Bitmap.Config.ARGB_8888, true), 25), transition);
                    }
                });
    }

    public static void setLocalImage(Context context, String url, ImageView imageView, int defaultResource) {
        // url goes to Glide as given, without the baseUrl prefix.
        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(new RequestOptions().placeholder(defaultResource))
                .apply(new RequestOptions().error(defaultResource))

                .into(imageView);
    }




    public static void setImageRound(Context context, String url, ImageView imageView, int defaultResource, int radius) {
        if (!url.contains("http")) {
            url = baseUrl + url;
        }


        // RoundedCorners takes radius in pixels; for example 20 rounds each corner with a 20 px
        // arc.
        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(new RequestOptions().placeholder(defaultResource))
                .apply(new RequestOptions().error(defaultResource))

                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))

                .into(imageView);
    }


    public static void setImage(Context context, String url, ImageView imageView, int defaultResource, int errorResource) {
        if (!url.contains("http")) {
            url = baseUrl + url;
        }

        // Unlike the four-argument setImage, a separate errorResource replaces defaultResource
        // when loading fails.
        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(new RequestOptions().placeholder(defaultResource))
                .apply(new RequestOptions().error(errorResource))

                .into(imageView);
    }

    /**
     * 設置資源圖片
     */
    public static void setImageResource(Context context, int resouce, ImageView imageView) {

        // The same default image serves as placeholder and error drawable for a resource id.
        Glide.with(context).load(resouce)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存

                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.img_defaultimg))
                .into(imageView);
    }


    /**
     * 圓形圖片
     */
    public static void displayCircleImage(Context context, String url, ImageView imageView) {

        // Relative urls get the baseUrl prefix here too.
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        // The image is cropped to a circle; unlike the other loaders, no placeholder or error
        // drawable is set.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();

        Glide.with(context).load(url)
                .thumbnail(0.5f)//先显示原图的多少

                .skipMemoryCache(false)//使用内存缓存
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))


                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存的 是转换后的
                .apply(requestOptions)

                .into(imageView);

    }
}
