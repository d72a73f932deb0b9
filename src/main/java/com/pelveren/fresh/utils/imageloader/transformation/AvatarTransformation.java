/*
 * Circle-crops bitmaps for Glide and identifies itself by a fixed id. Glide's caches therefore
 * treat every instance as the same transformation.
 */
package com.pelveren.fresh.utils.imageloader.transformation;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation for avatars: crops the image to a centred circle.
 */
public class AvatarTransformation extends BitmapTransformation {

    private static final String ID = "com.pelveren.fresh.utils.imageloader.transformation.AvatarTransformation";
    /**
     * CHARSET comes from Glide's Key interface; these bytes are what updateDiskCacheKey adds to
     * the disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // The class has no settings, so all instances are equal. equals and hashCode must stay
        // consistent with the fixed disk key so that cached results match.
        return o instanceof AvatarTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
