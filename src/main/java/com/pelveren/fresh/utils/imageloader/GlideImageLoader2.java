/*
 * Loads images into ImageViews through Glide. The static helpers serve direct callers: loadInto
 * resizes the view's height to match the loaded image's aspect ratio, and loadWithMode applies an
 * avatar or rounded-corner transformation after a center crop. The instance methods implement
 * ImageLoader2. getDefaultOptions and getOptions build ImageOptions through buildOptions. Each
 * displayImage overload turns its ImageOptions into Glide RequestOptions in buildRequestOptions,
 * then loads a URL string, a drawable resource or a File. Every load caches the transformed
 * resource on disk, and clearMemoryCache and trimMemory pass straight through to Glide.
 */
package com.pelveren.fresh.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.imageloader.transformation.AvatarTransformation;
import com.pelveren.fresh.utils.imageloader.transformation.RoundCornerTransformation;

import java.io.File;

@SuppressWarnings("unchecked")
public class GlideImageLoader2 implements ImageLoader2 {

    /**
     * Loads url into view with the default placeholder and error drawables. Once the image is
     * ready, the view switches to FIT_XY and its height is set so the picture keeps its aspect
     * ratio at the view's current width. The application context is used, so the request follows
     * the application's lifetime rather than an activity's.
     */
    public static void loadInto(final Context context, String url, final ImageView view) {
        // Only placeholder and error are taken from these options; the center crop they enable is
        // never applied to this request.
        final ImageOptions options = defaultOptions();
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(options.placeholder)
                        .error(options.error));

        // Both callbacks return false, so Glide still places the resource or the error drawable
        // into the view itself after this listener runs.
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ImageView imageView = (ImageView)view;

                if (imageView == null) {
                    return false;
                }

                // FIT_XY stretches the drawable over the whole content area, which matches the
                // image once the height below is set to its scaled size.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // scale the view's height to keep the image's aspect ratio
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Example: a 300px wide view with 10px left and right padding and a 560x400
                // drawable gives vw = 280, scale = 0.5, and a height of 200 plus the top and
                // bottom padding.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        builder.into(view);
    }

    /**
     * Defaults the corner radius to 10; mode 0 ignores the radius.
     */
    public static void loadWithMode(Context context, String url, int placeHolder, int error,
                                        ImageView imageView, int mode) {
        loadWithMode(context, url, placeHolder, error, imageView, mode, 10);
    }

    /**
     * The url passes through toKey unchanged, and the application context ties the request to the
     * application as in loadInto.
     */
    public static void loadWithMode(Context context, String url, int placeHolder, int error,
                                        ImageView imageView, int mode, int radius) {
        // Mode 0 applies AvatarTransformation and mode 1 RoundCornerTransformation with radius,
        // each after a center crop. Any other mode starts no load.
        if (mode == 0) {
            Glide.with(context.getApplicationContext())
                    .load(toKey(url))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeHolder)
                            .error(error)
                            .transform(new CenterCrop(), new AvatarTransformation()))
                    .into(imageView);
        } else if (1 == mode) {
            Glide.with(context.getApplicationContext())
                    .load(toKey(url))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeHolder)
                            .error(error)
                            .transform(new CenterCrop(), new RoundCornerTransformation(radius)))
                    .into(imageView);
        }
    }

    /**
     * Placeholder and error keep the builder's defaults, both ic_placeholder, and center crop is
     * turned on.
     */
    private static ImageOptions defaultOptions() {
        ImageOptions.OptionsBuilder builder = new ImageOptions.OptionsBuilder();
        builder.enableCenterCrop();
        return builder.build();
    }

    /**
     * true gives center crop only. false gives circle crop only, because the builder starts with
     * center crop off and ImageOptions copies that value.
     */
    public ImageOptions buildOptions(@DrawableRes int placeholder, @DrawableRes int error, boolean crop) {
        if(crop){
            final ImageOptions.OptionsBuilder builder = new ImageOptions.OptionsBuilder();
            builder.setPlaceholder(placeholder);
            builder.setError(error);
            builder.enableCenterCrop();
            return builder.build();
        }else{
            final ImageOptions.OptionsBuilder builder = new ImageOptions.OptionsBuilder();
            builder.setPlaceholder(placeholder);
            builder.setError(error);
            builder.enableCircleCrop();
            return builder.build();
        }

    }

    @Override
    public ImageOptions getDefaultOptions() {
        // Uses ic_placeholder for both images; because it goes through getOptions, the result asks
        // for a circle crop.
        return getOptions(R.drawable.ic_placeholder, R.drawable.ic_placeholder);
    }

    @Override
    public ImageOptions getOptions(@DrawableRes int placeholder, @DrawableRes int error) {
        // Always passes crop = false, so every options object from here asks for a circle crop.
        return buildOptions(placeholder, error, false);
    }

    @Override
    public void displayImage(Context context, View target, String uri, ImageOptions options) {
        // Targets that are not ImageViews are ignored without loading anything; the other two
        // overloads do the same.
        if (target instanceof ImageView) {
            loadWithOptions(context, uri, options, (ImageView)target);
        }
    }

    @Override
    public void displayImage(Context context, View target, int uri, ImageOptions options) {
        if (target instanceof ImageView) {
            loadResWithOptions(context, uri, options, (ImageView)target);
        }
    }

    @Override
    public void displayImage(Context context, View target, File file, ImageOptions options) {
        if (target instanceof ImageView) {
            loadFileWithOptions(context, file, options, (ImageView)target);
        }
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    /**
     * Unlike the static helpers, these three loaders pass the given context, so Glide ties each
     * request to that context's lifecycle.
     */
    private void loadWithOptions(Context context, String uri, ImageOptions options, ImageView target) {
        final RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context).load(toKey(uri)).apply(requestOptions).into(target);
    }


    private void loadResWithOptions(Context context, @DrawableRes int uri, ImageOptions options, ImageView target) {
        final RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context).load(uri).apply(requestOptions).into(target);
    }

    private void loadFileWithOptions(Context context, File uri, ImageOptions options, ImageView target) {
        final RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context).load(uri).apply(requestOptions).into(target);
    }

    private RequestOptions buildRequestOptions(ImageOptions options){
        // A null argument becomes the default options with center crop forced on. Those defaults
        // already ask for a circle crop, so both flags end up set.
        if (options == null) {
            options = getDefaultOptions();
            options.centerCrop = true;
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(options.placeholder)
                .error(options.error);

        if(options.centerCrop){
            requestOptions = requestOptions.centerCrop();
        }

        if(options.circleCrop){
            requestOptions = requestOptions.circleCrop();
        }

        // An override size is applied only when both dimensions are non-zero; otherwise Glide
        // sizes the image from the target view.
        if (options.height != 0 && options.width != 0) {
            requestOptions = requestOptions.override(options.width, options.height);
        }

        return requestOptions;
    }

    /**
     * Returns the string unchanged; every URL load in this class gets its Glide model from here.
     */
    private static Object toKey(String uri) {
        return uri;
    }
}
