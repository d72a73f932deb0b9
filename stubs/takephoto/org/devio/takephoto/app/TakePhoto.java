/**
 * Stand-in for the TakePhoto library's TakePhoto: takes a picture with the system camera or picks
 * pictures with the system gallery, and hands their paths to a TakeResultListener. Only the members
 * this app calls.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** Picks up to limit pictures from the gallery. */
    void onPickMultiple(int limit);

    /** Picks up to limit pictures from the gallery; the crop options are kept with the pick. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** Picks one picture from the gallery and stores it at outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a picture with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a picture with the camera into outPutUri; the crop options are kept with the pick. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** With a config, every picked picture also gets a compressed JPEG copy (its compressPath). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Restores a pick that was in progress when the activity was recreated. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Hands the camera's or gallery's answer on to the listener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
