/*
 * Reports and clears Glide's disk image cache. getCacheSize walks the image_manager_disk_cache
 * folder under the app cache directory, sums file lengths recursively and formats the total in
 * steps of 1024. clearCache asks Glide to empty its disk cache, moving the work to a new thread
 * when called on the main thread. getInstance hands out one shared instance.
 */
package com.pelveren.fresh.utils.imageloader;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public String getCacheSize(Context context) {
        try {
            // Returns "" only if something throws here. A missing folder yields "0B", because
            // calculateDirSize catches that failure itself and returns 0.
            return formatSize(calculateDirSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //清楚缓存
    public void clearCache(final Context context) {
        // Glide only allows clearDiskCache off the main thread, which is why the branch below
        // starts a worker thread when the caller is on the main looper.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //在主线程时另起线程清理磁盘缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取文件夹大小
    private long calculateDirSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the path is missing or is not a folder. The resulting
            // exception is caught below, and the size summed so far is returned.
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {//是文件夹
                    size += calculateDirSize(f);
                } else {
                    size += f.length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //返回格式化的文件大小 b
    private static String formatSize(double b) {
        // Each step divides by 1024, and the first unit whose value stays below 1024 is used,
        // rounded half up to two decimals. For example, 1536 bytes gives kb = 1.5, so the result
        // is "1.50KB", while 512 bytes stays "512B".
        double kb = 1.0 * b / 1024;
        if (kb < 1) {
            return (long) b + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal bigDecimal = new BigDecimal(tb);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
