/*
 * Configures a TakePhoto instance and starts either a camera capture or a gallery pick. takePhoto
 * builds a timestamped JPEG path in a temp folder on external storage, applies gallery and
 * compression options through prepareOptions, then dispatches on selectMode. setCompressOptions
 * also stores the 800x800 bounds in cropWidth and cropHeight, which buildCropOptions reads, so
 * compression must be set up before any crop options are built. compressEnabled is set only by the
 * two-argument constructor.
 */
package com.pelveren.fresh.ui.mine.ui.order.evaluate;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public class TakePhotoHelper {
    /**
     * Zero until setCompressOptions runs; buildCropOptions then uses them either as the exact
     * output size or as the aspect ratio.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * Chooses the compressor: true builds a plain CompressConfig, false builds a Luban config.
     */
    private boolean compressEnabled;

    /**
     * Leaves compressEnabled at its default of false, so compression goes through the Luban
     * branch.
     */
    public TakePhotoHelper(TakePhoto manager) {
    }

    public TakePhotoHelper(TakePhoto manager, boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    /**
     * Always turns on the library's own gallery and fixes the compression bounds at 800x800.
     */
    private void prepareOptions(TakePhoto manager, boolean compressEnabled) {
        setTakePhotoOptions(manager, true);
        setCompressOptions(manager, 800, 800, compressEnabled);
    }

    public void takePhoto(int selectMode, boolean cropEnabled, TakePhoto manager, int limit) {
        // The millisecond timestamp gives each capture its own file name, for example
        // /temp/1700000000000.jpg under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use, so the camera has a directory to write into.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        // Must run before buildCropOptions, otherwise the crop size would still be 0x0.
        prepareOptions(manager, compressEnabled);

        // Mode 0 captures into imageUri, and mode 1 picks from the gallery. Any other value only
        // applies the options and starts nothing.
        switch (selectMode) {
        case 0:
            if (cropEnabled) {
                manager.onPickFromCaptureWithCrop(imageUri, buildCropOptions(false, true));
            }
            else {
                manager.onPickFromCapture(imageUri);
            }
            break;

        case 1:
            // A limit of 1 or less picks without crop options; larger limits go through the crop
            // variant.
            if (limit <= 1) {
                manager.onPickMultiple(limit);
            }
            else {
                CropOptions cropOptions = buildCropOptions(false, true);
                manager.onPickMultipleWithCrop(limit, cropOptions);
            }
            break;
        }
    }

    private void setTakePhotoOptions(TakePhoto manager, boolean isOwnGalleryEnabled) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (isOwnGalleryEnabled) {
            builder.setWithOwnGallery(true);
        }
        else {
            builder.setCorrectImage(true);
        }
        TakePhotoOptions takePhotoOptions = builder.create();
        manager.setTakePhotoOptions(takePhotoOptions);
    }

    private void setCompressOptions(TakePhoto manager, int maxWidth, int maxHeight, boolean showCompressProgressBar) {
        cropWidth = maxWidth;
        cropHeight = maxHeight;

        CompressConfig compressConfig;
        if (showCompressProgressBar) {
            CompressConfig.Builder builder = new CompressConfig.Builder();
            // Both branches use the same size cap of 102400.
            builder.setMaxSize(102400);
            // Uses the longer side as the pixel bound; for example, 800x600 gives 800.
            int maxSize = maxWidth < maxHeight ? maxHeight : maxWidth;
            builder.setMaxPixel(maxSize);
            builder.enableReserveRaw(showCompressProgressBar);
            compressConfig = builder.create();
        }
        else {
            LubanOptions.Builder builder = new LubanOptions.Builder();
            builder.setMaxHeight(maxHeight);
            builder.setMaxWidth(maxWidth);
            builder.setMaxSize(102400);
            LubanOptions option = builder.create();
            compressConfig = CompressConfig.ofLuban(option);
            compressConfig.enableReserveRaw(showCompressProgressBar);
        }
        manager.onEnableCompress(compressConfig, false);
    }

    /**
     * Returns null whenever crop is false. Otherwise, usePixel true fixes the output at cropWidth
     * x cropHeight (800x800), and false uses those values as the aspect ratio (800:800, which is
     * square). Both cases use the library's own crop screen.
     */
    private CropOptions buildCropOptions(boolean crop, boolean usePixel) {
        if (!crop) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        if (usePixel) {
            builder.setOutputX(cropWidth);
            builder.setOutputY(cropHeight);
        }
        else {
            builder.setAspectX(cropWidth);
            builder.setAspectY(cropHeight);
        }
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
