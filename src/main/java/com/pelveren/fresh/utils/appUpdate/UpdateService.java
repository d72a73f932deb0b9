/*
 * Background service that downloads an update APK, named from the "version" extra, through
 * FileDownloader. It broadcasts progress locally and opens the system installer once the download
 * succeeds. The fileName field doubles as a guard: a start command for the version already
 * recorded is ignored, and onFailure clears it so the same version can be requested again.
 * progress holds the last reported percentage, which deleteApk reads on destroy. Binding is not
 * supported.
 */
package com.pelveren.fresh.utils.appUpdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelveren.fresh.utils.ToastUtils;

import java.io.File;

public class UpdateService extends Service{
    private String fileName;
    /**
     * Last percentage from FileDownloader; 100 means every byte arrived.
     */
    private int progress;
    /**
     * Assigned in onStartCommand right after startDownload is called; onProgress sends through it.
     */
    private LocalBroadcastManager broadcastManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteApk();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String version = intent.getStringExtra("version");
            String updateUrl = intent.getStringExtra("updateUrl");
            // Version "2.1" gives "freshshop_v_2.1.apk"; a missing extra gives
            // "freshshop_v_null.apk".
            String name = "freshshop_v_" + version + ".apk";
            // A version that contains a path separator fails this check, and the command does
            // nothing.
            if (!isPlainFileName(name)) {
                return super.onStartCommand(intent, flags, startId);
            }
            // A download starts only when no name is recorded or the version differs; repeated
            // commands for the same version do nothing while its name is kept.
            if (TextUtils.isEmpty(fileName) || !fileName.equals(name)) {
                fileName = name;
                //启动下载
                startDownload(getApplicationContext(), updateUrl, fileName);
                broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Resets progress and then passes this.fileName, which onStartCommand has just set to the same
     * value as the fileName parameter.
     */
    private synchronized void startDownload(final Context context, String downloadUrl,  final String fileName) {
        progress = 0;


        FileDownloader.getInstance().download(downloadUrl,this.fileName,new FileDownloader.DownloadListener() {
            @Override
            public void onStart(File file, long totalLength) {
            }

            // Runs on the download thread: it first asks the media scanner to index the file, then
            // launches the installer.
            @Override
            public void onSuccess(File file) {
                Log.d("UpdateLog", "onDownloadSuccess");
                //扫描添加到媒体库
                scanMedia(context, file.getAbsolutePath());
                installApk(context, file);
            }

            @Override
            public void onProgress(int progress, long zongJindu, long zongDaxiao) {
                Log.d("UpdateLog", "onDownloading " + progress);
                // Stored so that deleteApk can tell whether the download reached 100.
                UpdateService.this.progress = progress;
                //发送下载进度广播
                UpdateService.this.broadcastManager.sendBroadcast(new Intent("com.pelveren.freshshop.ACTION_APP_UPDATE_PROGRESS").putExtra("progress", progress).putExtra("curLength",zongJindu).putExtra("totalLength",zongDaxiao));
            }

            @Override
            public void onFailure() {
                Log.d("UpdateLog", "onDownloadFailed");
                // Clearing the name lets a later start command for the same version retry the
                // download.
                UpdateService.this.fileName = null;

            }
        });
        // Shown as soon as the request is queued, before any result arrives.
        ToastUtils.getInstance().showPlainToast(context,"后台下载中...",0);
    }

    /**
     * Builds an ACTION_VIEW intent with the package-archive MIME type.
     */
    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //设置intent的data和Type属性
        Uri fileUri;
//兼容7.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果 SDK 版本 > = 7.0
            // Android 7.0 and later require a content URI from the FileProvider registered under
            // "<package>.provider", together with a read-permission grant for the installer.
            fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", file);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {//如果 SDK 版本<24，即：Android 版本<7.0
            fileUri = Uri.fromFile(file);
        }
        if (fileUri != null) {
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because startActivity is called from a Service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //用于调起安装界面
            startActivity(intent);
        }
    }

    /**
     * Looks in the public Downloads directory. If progress reached 100, an existing file is only
     * marked for deletion at process exit so the installer can still read it; otherwise it is
     * deleted immediately.
     */
    private void deleteApk() {
        try {
            // A name cleared by onFailure, or one that is not plain, means there is nothing to
            // delete.
            if (!isPlainFileName(fileName)) return;
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File file = new File(path, fileName);
            if (progress == 100 || !file.exists()) {
                if (file.exists())
                    file.deleteOnExit();
                return;
            }
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media-scanner request for the file URI.
     */
    public void scanMedia(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
