/*
 * Single entry point for image loading that forwards every ImageLoader2 call to a static delegate.
 * The delegate starts as a GlideImageLoader2, created when the one instance is built. setLoader
 * can later swap the delegate for all callers at once, since every method reads the same static
 * field.
 */
package com.pelveren.fresh.utils.imageloader;

import android.content.Context;
import android.view.View;

import java.io.File;

public class ImageLoaderProxy implements ImageLoader2{
    private ImageLoaderProxy() {
        loader = new GlideImageLoader2();
    }

    /**
     * Double-checked locking on the class, with the volatile instance field, lets only one proxy
     * be built even when threads race on the first call.
     */
    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    /**
     * A null loader is ignored and the current delegate stays in place. Because the field is
     * static, the swap affects every caller of getInstance.
     */
    public void setLoader(ImageLoader2 loader) {
        if (loader != null) {
            ImageLoaderProxy.loader = loader;
        }
    }

    private static ImageLoader2 loader;
    private static volatile ImageLoaderProxy instance;

    @Override
    public void displayImage(Context context, View target, String uri, ImageOptions options) {
        loader.displayImage(context, target, uri, options);
    }

    @Override
    public void displayImage(Context context, View target, int uri, ImageOptions options) {
        loader.displayImage(context, target, uri, options);
    }

    @Override
    public void displayImage(Context context, View target, File file, ImageOptions options) {
        loader.displayImage(context, target, file, options);
    }

    @Override
    public void clearMemoryCache(Context context) {
        loader.clearMemoryCache(context);
    }

    @Override
    public void trimMemory(Context context, int level) {
        loader.trimMemory(context, level);
    }

    @Override
    public ImageOptions getDefaultOptions() {
        return loader.getDefaultOptions();
    }

    @Override
    public ImageOptions getOptions(int placeholder, int error) {
        return loader.getOptions(placeholder, error);
    }
}
