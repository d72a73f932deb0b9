package com.pelveren.fresh.utils.imageloader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import java.io.File;

/**
 * Image loading abstraction used by ImageLoaderProxy, so the implementation behind the proxy can
 * be swapped without changing callers. Options come from getDefaultOptions or getOptions of the
 * same implementation that displays the image.
 */
public interface ImageLoader2 {

    /**
     * load an image to the target view.
     *
     * @param target the image view to load the image
     * @param options image options
     */
    void displayImage(Context context, View target, String uri, ImageOptions options);

    /**
     * load an image to the target view.
     *
     * @param target the image view to load the image
     * @param options image options
     */
    void displayImage(Context context, View target, @DrawableRes int resId, ImageOptions options);

    /**
     * load an image to the target view.
     *
     * @param target the image view to load the image
     * @param options image options
     */
    void displayImage(Context context, View target, File file, ImageOptions options);

    /**
     * clear memory cache of image loader.
     */
    void clearMemoryCache(Context context);

    /**
     * trim memory cache of image loader according the level.
     */
    void trimMemory(Context context, int level);

    /**
     * get default image options.
     */
    ImageOptions getDefaultOptions();

    /**
     * get or create an image options.
     *
     * @param placeholder the placeholder image of image options.
     * @param error       the error image of image options
     */
    ImageOptions getOptions(@DrawableRes int placeholder, @DrawableRes int error);
}
