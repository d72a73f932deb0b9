/*
 * Rounds a bitmap's corners through Glide's TransformationUtils using a fixed radius, and builds
 * that radius into the transformation's identity. The disk-cache key, equals and hashCode each
 * combine the constant ID with radius, so two instances with the same radius share cached results
 * while different radii stay apart.
 */
package com.pelveren.fresh.utils.imageloader.transformation;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image corners by radius pixels.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.pelveren.fresh.utils.imageloader.transformation.RoundCornerTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public RoundCornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as four big-endian bytes after the ID bytes; radius 12 adds 00 00
        // 00 0C, so radius 12 and radius 13 give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransformation && ((RoundCornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
