/*
 * Wraps Glide loads into ImageViews. Each method builds a RequestOptions with a scale mode,
 * placeholder and error image, then starts a request bound either to the caller's Context or to
 * the application context from MyApplication. Methods that take a Context return silently when it
 * is null. Those using the application context have no such check, and their requests follow the
 * application's lifecycle rather than a screen's. No state is kept between calls.
 */
package com.belrofen.earnmoney.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;

/**
 * 图片加载类
 */

public class MyGlideUtils {

    /**
     * 加载普通图片
     */
    public static void load(Context context, String url, ImageView image) {
        // With a null context nothing is loaded, and the view keeps whatever it already shows.
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only a placeholder is set here; this overload uses no error image and no scale
        // transform.
        options.placeholder(R.mipmap.ic_default_rectangle);
        Glide.with(context).load(url).apply(options).into(image);
    }

    /**
     * 加载 CenterCrop
     */
    public static void loadCentercroup(String url, ImageView image, int plceholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(plceholderId);
        options.error(errorId);
        // Because the request is bound to the application context, it is not paused or cancelled
        // when the screen that owns the view stops.
        Glide.with(MyApplication.getContext()).load(url).apply(options).into(image);
    }

    public static void loadVideoCentercroup(String url, final ImageView imageView, int plceholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(plceholderId);
        options.error(errorId);
        // The view's own target shows the placeholder and error images and drops an earlier load
        // into the same (recycled) view.
        Glide.with(MyApplication.getContext()).load(url).apply(options).into(new DrawableImageViewTarget(imageView) {
            // Overriding setResource replaces the target's default handling, which would set the
            // drawable itself. A GIF would then play; here it is reduced to a still image.
            @Override
            protected void setResource(Drawable resource) {
                if (resource instanceof GifDrawable) {
                    //动画只显示第一帧
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // Only the frame's bitmap is set and the GifDrawable is never started, so the
                    // view shows a still picture.
                    imageView.setImageBitmap(gifDrawable.getFirstFrame());

                } else {
                    //静态图片直接显示
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    public static void loadVideoImage(String url, ImageView image, int plceholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        // centerInside scales the whole image to fit inside the view without cropping, unlike the
        // centerCrop loaders.
        options.centerInside();
        options.placeholder(plceholderId);
        options.error(errorId);
        Glide.with(MyApplication.getContext()).load(url).apply(options).into(image);
    }

    /**
     * 加载 CenterCrop
     */
    public static void loadSmallImg(Context context, String url, ImageView image, int plceholderId, int errorId) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The image is decoded at a fixed 110 by 70 pixels whatever the view's size, and
        // centerCrop fills that size.
        options.override(110, 70);
        options.placeholder(plceholderId);
        options.error(errorId);
        Glide.with(context).load(url).apply(options).into(image);
    }

    /**
     * 加载图片(可预设)
     */
    public static void load(Context context, String url, ImageView image, int plceholderId) {
        if (context == null) {
            return;
        }
        // -1 means no placeholder: the request runs with Glide's defaults and no RequestOptions.
        if (plceholderId == -1) {
            Glide.with(context).load(url).into(image);
        } else {
            RequestOptions options = new RequestOptions();
            options.placeholder(plceholderId);
            Glide.with(context).load(url).apply(options).into(image);
        }

    }

    /**
     * 加载圆形图片
     */
    public static void loadRound(Context context, String url, ImageView image) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // The transforms run in order, first cropping to fill the view and then cutting the result
        // to a circle.
        options.placeholder(R.mipmap.video_item_head_icon).centerCrop().circleCrop();
        Glide.with(context).load(url).apply(options).into(image);
    }

    public static void loadintRound(Context context, int resId, ImageView image) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.video_item_head_icon).centerCrop().circleCrop();
        // Sends a local resource id through the same circular pipeline as loadRound.
        Glide.with(context).load(resId).apply(options).into(image);
    }

    /**
     * 加载图片(不设占位图)
     */
    public static void loadNoOther(Context context, String url, ImageView image) {
        if (context == null) {
            return;
        }
        // The options are empty, so there is no placeholder, error image or transform, and the
        // view stays blank until the image arrives.
        RequestOptions options = new RequestOptions();
        Glide.with(context).load(url).apply(options).into(image);
    }



    /**
     * 加载本地图片
     */
    public static void loadLoad(Context context, int resId, ImageView image) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Loads a resource id with empty options, so nothing is shown while it loads or if it
        // fails.
        Glide.with(context).load(resId).apply(options).into(image);
    }



}
