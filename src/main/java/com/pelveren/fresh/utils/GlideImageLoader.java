/*
 * Adapts GlideImageLoader2 to the banner library's ImageLoader callback. It turns any path object
 * into a string and loads it with options built from ic_placeholder. A single shared instance is
 * created lazily.
 */
package com.pelveren.fresh.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader, also used directly by list adapters. Loads through GlideImageLoader2 with
 * center crop and the ic_placeholder image.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built object.
     */
    private static volatile GlideImageLoader instance;

    private final GlideImageLoader2 loader = new GlideImageLoader2();

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path is passed on as null rather than as the text "null".
        loader.displayImage(context, imageView, path == null ? null : path.toString(),
                loader.buildOptions(R.drawable.ic_placeholder, R.drawable.ic_placeholder, true));
    }
}
