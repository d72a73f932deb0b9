/*
 * Downloads a URL into a named file in the app directory taken from AppGlobals, and reports start,
 * progress, success and failure through a DownloadListener. A single lazily created instance owns
 * one OkHttpClient. download enqueues an asynchronous call, so apart from the empty-URL failure,
 * every listener callback runs on OkHttp's callback thread and not on the caller's. The response
 * body is streamed in 2048-byte chunks into the file. An existing file whose length equals the
 * reported content length is handed to onSuccess without being rewritten.
 */
package com.pelveren.fresh.utils.appUpdate;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pelveren.fresh.config.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile FileDownloader instance;
    private String savePath;
    private final OkHttpClient client;

    private FileDownloader() {
        // Read once, at construction, so later changes to AppGlobals.appDirectory are not seen by
        // this instance.
        savePath = AppGlobals.appDirectory;
        client = new OkHttpClient();
    }

    /**
     * Runs ensureDirectory on every call, so the directory is created again if it is missing; the
     * result can be null when external storage is not mounted.
     */
    private String getSavePath() throws IOException {
        return ensureDirectory(savePath);
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and the work happens in the enqueued callback. A null or empty URL fails
     * synchronously on the calling thread. listener may be null, and every callback site checks
     * for that.
     */
    public void download(String downloadUrl, final String fileName, final DownloadListener listener) {
        if (TextUtils.isEmpty(downloadUrl)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        final Request request = new Request.Builder().url(downloadUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure();
                }
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件目录
                String savePath = getSavePath();
                try {
                    is = response.body().byteStream();
                    // A non-2xx status ends with onFailure; the stream opened just above is still
                    // closed in finally.
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        return;
                    }
                    // This is -1 when the server sends no length; in that case the reuse check
                    // below cannot match and progress stays 0.
                    long totalBytes = response.body().contentLength();
                    // Rejects a name that holds a path separator or is "." or "..", so the file is
                    // created directly inside savePath.
                    if (!isPlainFileName(fileName)) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        return;
                    }
                    File file = new File(savePath, fileName);
                    // Skips the transfer when a file of exactly the expected size already exists;
                    // in that case onStart and onProgress are not called.
                    if (file.isFile() && file.exists() && file.length() == totalBytes) {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onStart(file, totalBytes);
                    }
                    // Overwrites any existing file whose size differed.
                    fos = new FileOutputStream(file);

                    long downloadedBytes = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        downloadedBytes += len;

                        // Uses float division and then scales; for example, 512 of 2048 bytes
                        // gives 0.25 * 100 = 25. It fires once per chunk, so listeners see the
                        // same percentage many times.
                        int progress = totalBytes > 0 ? (int) (((float) downloadedBytes / totalBytes) * 100) : 0;
                        if (listener != null) {
                            listener.onProgress(progress, downloadedBytes,totalBytes);
                        }
                    }

                    // onSuccess comes only after the input reaches its end; an exception while
                    // reading or writing goes to onFailure and leaves the partly written file on
                    // disk.
                    fos.flush();
                    if (listener != null) {
                        listener.onSuccess(file);
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                } finally {
                    // Each close has its own try, so a failure closing the input still lets the
                    // output close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * new File(name).getName() equals name only when name contains no separator.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * @param savePath 下载文件保存路径
     */
    private String ensureDirectory(String savePath) throws IOException {
        // Returns null unless external storage is mounted. The mkdirs result is ignored, so a
        // directory that already exists and a failed creation both return the path.
        String filePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(savePath);
            file.mkdirs();
            filePath = file.getAbsolutePath();
            Log.e("savePath",filePath);
        }
        return filePath;
    }

    /**
     * For a fresh download, onStart comes first, then onProgress per chunk, then onSuccess; a
     * reused file gets only onSuccess.
     */
    public interface DownloadListener {
        //正在下载回掉
        void onProgress(int progress, long downloadedBytes, long totalBytes);

        //开始下载
        void onStart(File file, long totalBytes);

        //下载完成
        void onSuccess(File savedFile);

        void onFailure();
    }
}
