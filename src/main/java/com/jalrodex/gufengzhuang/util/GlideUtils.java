package com.jalrodex.gufengzhuang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide 3 loading shortcuts.
 */
public class GlideUtils {

    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads url scaled to width x height pixels.
     */
    public static void LoadImageWithSize(Context context, String url, int width, int height, ImageView imageView) {
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    /**
     * Loads url cropped to a circle.
     */
    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    /**
     * Loads url cropped to a circle, cut from the centre square of the image.
     */
    public static void LoadCircleImageRect(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new CropCircleTransformation(context))
                .into(imageView);
    }
}
