/*
 * Holds the settings that GlideImageLoader2 turns into a Glide request: placeholder and error
 * drawables, center and circle crop flags, and an override size. Instances are made only through
 * OptionsBuilder. Its setters return the builder for chaining, and build copies the current values
 * into a new ImageOptions.
 */
package com.pelveren.fresh.utils.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.pelveren.fresh.R;

public class ImageOptions {
    protected int placeholder;
    protected int error;
    /**
     * The constructor overwrites this initializer, so a built instance has center crop only when
     * enableCenterCrop was called.
     */
    protected boolean centerCrop = true;
    protected boolean circleCrop;
    /**
     * width and height are used as an override size only when both are non-zero.
     */
    protected int width;
    protected int height;

    private ImageOptions(ImageOptions.OptionsBuilder builder) {
        this.placeholder = builder.placeholder;
        this.error = builder.error;
        this.centerCrop = builder.centerCrop;
        this.circleCrop = builder.circleCrop;
        final Bitmap.Config config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        final float radius = builder.radius;
    }

    public static final class OptionsBuilder {
        /**
         * Both drawables default to ic_placeholder when their setters are not called.
         */
        private int placeholder = R.drawable.ic_placeholder;
        private int error = R.drawable.ic_placeholder;
        private boolean centerCrop;
        private boolean circleCrop;
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        private int width;
        private int height;
        private float radius;

        public OptionsBuilder(){
        }

        public ImageOptions.OptionsBuilder setError(@DrawableRes final int error){
            this.error = error;
            return this;
        }

        public ImageOptions.OptionsBuilder setPlaceholder(@DrawableRes final int placeholder){
            this.placeholder = placeholder;
            return this;
        }

        public ImageOptions.OptionsBuilder enableCenterCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageOptions.OptionsBuilder enableCircleCrop() {
            this.circleCrop = true;
            return this;
        }

        /**
         * Each call returns a new object, so later builder changes do not alter options that were
         * already built.
         */
        public ImageOptions build(){
            return new ImageOptions(this);
        }
    }
}
