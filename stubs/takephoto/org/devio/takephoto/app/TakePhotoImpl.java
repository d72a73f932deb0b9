/**
 * Stand-in for the TakePhoto library's TakePhotoImpl: starts the system camera
 * (MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT) or the system gallery (ACTION_PICK, or
 * ACTION_GET_CONTENT for several pictures), and on the answer hands the pictures' paths to the
 * listener. A gallery picture is copied into a file first (the given output file, else the cache).
 * With compression on, each picture gets a compressed JPEG copy next to it (its compressPath).
 * Crop options are kept with the pick; the stand-in crops nothing.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_CAPTURE = 2001;
    static final int REQUEST_PICK = 2002;
    static final int REQUEST_PICK_MULTIPLE = 2003;
    private static final String STATE_OUT_URI = "takephoto.outPutUri";
    private static final String STATE_LIMIT = "takephoto.limit";
    private static final String STATE_CROP = "takephoto.cropOptions";
    private static final String STATE_COMPRESS = "takephoto.compressConfig";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit = 1;
    private CropOptions cropOptions;
    /**
     * Kept but never read, so options such as correcting a picture's rotation or using the
     * library's own album screen have no effect here.
     */
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;
    /**
     * Kept but never read, so no progress dialog shows while compressing. The library shows one
     * when this is true.
     */
    private boolean showCompressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        onPickMultipleWithCrop(limit, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        this.limit = limit < 1 ? 1 : limit;
        this.cropOptions = options;
        this.outPutUri = null;
        // The library opens its own album screen, which stops at limit. The system picker used
        // here takes no count, so pictures past limit are dropped in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        activity.startActivityForResult(intent, REQUEST_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.limit = 1;
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.limit = 1;
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(STATE_OUT_URI);
            limit = savedInstanceState.getInt(STATE_LIMIT, 1);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP);
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(STATE_COMPRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUT_URI, outPutUri);
        outState.putInt(STATE_LIMIT, limit);
        outState.putSerializable(STATE_CROP, cropOptions);
        outState.putSerializable(STATE_COMPRESS, compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        ArrayList<String> ownFiles = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                File file = new File(outPutUri.getPath());
                if (!file.exists() || file.length() == 0) {
                    listener.takeFail(null, "the camera wrote no picture");
                    return;
                }
                images.add(TImage.of(file.getAbsolutePath()));
                ownFiles.add(file.getAbsolutePath());
            } else {
                ArrayList<Uri> picked = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && picked.size() < limit; i++) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    picked.add(data.getData());
                }
                if (picked.isEmpty()) {
                    listener.takeFail(null, "no picture was picked");
                    return;
                }
                for (int i = 0; i < picked.size(); i++) {
                    Uri uri = picked.get(i);
                    if ("file".equals(uri.getScheme())) {
                        images.add(TImage.of(uri.getPath()));
                    } else {
                        File target = outPutUri != null && picked.size() == 1 ? new File(outPutUri.getPath())
                                : new File(activity.getCacheDir(), "takephoto/" + System.currentTimeMillis() + "_" + i + ".jpg");
                        copy(uri, target);
                        images.add(TImage.of(target.getAbsolutePath()));
                        ownFiles.add(target.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            listener.takeFail(images.isEmpty() ? null : TResult.of(images), e.getMessage());
            return;
        }
        TResult result = TResult.of(images);
        if (compressConfig == null) {
            listener.takeSuccess(result);
            return;
        }
        // Compression runs right here, on the thread that delivers the activity result, while the
        // library compresses on a background thread.
        for (TImage image : images) {
            String compressed = compress(image.getOriginalPath());
            if (compressed == null) {
                listener.takeFail(result, "compression failed: " + image.getOriginalPath());
                return;
            }
            image.setCompressPath(compressed);
        }
        if (!compressConfig.isEnableReserveRaw()) {
            for (String path : ownFiles) {
                new File(path).delete();
            }
        }
        listener.takeSuccess(result);
    }

    /** A content:// Uri for a file:// one through the app's FileProvider, else the Uri itself. */
    private Uri shareableUri(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return uri;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return FileProvider.getUriForFile(activity, provider.authority, new File(uri.getPath()));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // no FileProvider covers the file: the file Uri is handed on as it is
        }
        return uri;
    }

    private void copy(Uri from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot read " + from);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Writes a JPEG copy scaled to fit the config's limits (maxPixel on the longest side, or the
     * Luban width and height), lowering the quality until it fits maxSize bytes. Returns its path,
     * or null when the picture can't be read or written.
     */
    private String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // With Luban options the library hands the picture to the Luban compressor. Here only
        // their maximum width and height are read, as plain bounds.
        LubanOptions luban = compressConfig.getLubanOptions();
        int maxWidth = luban != null ? luban.getMaxWidth() : compressConfig.getMaxPixel();
        int maxHeight = luban != null ? luban.getMaxHeight() : compressConfig.getMaxPixel();
        float scale = 1f;
        if (maxWidth > 0 && bounds.outWidth > maxWidth) {
            scale = Math.min(scale, maxWidth / (float) bounds.outWidth);
        }
        if (maxHeight > 0 && bounds.outHeight > maxHeight) {
            scale = Math.min(scale, maxHeight / (float) bounds.outHeight);
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int maxSize = compressConfig.getMaxSize();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File original = new File(path);
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        name = (dot > 0 ? name.substring(0, dot) : name) + "_compressed.jpg";
        File dir = original.getParentFile();
        File target = dir != null && dir.canWrite() ? new File(dir, name) : new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            return null;
        }
        return target.getAbsolutePath();
    }
}
