/*
 * Resolves file paths under a "formats" folder on external storage. getDirectory creates a named
 * subfolder there and returns it, and fileExists reports whether a name exists in that folder.
 */
package com.pelveren.fresh.ui.mine.ui.setting.b;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    /**
     * Built once when the class loads. The trailing slash lets names be appended directly, so
     * "abc" becomes the folder path plus "abc".
     */
    public static String formatDir = Environment.getExternalStorageDirectory()+ "/formats/";     //格式化文件目录

    static {
        String imagesDir = Environment.getExternalStorageDirectory()+ "/myimages/";  //图片目录
    }

    /**
     * 在手机SD卡上获取指定目录
     */
    public static File getDirectory(String bucketID) throws IOException {
        //在手机SD卡上创建一个文件夹目录
        File dir = new File(formatDir + bucketID);

        // mkdirs also creates missing parents such as the formats folder itself; the File is
        // returned whether or not creation succeeded.
        if (!dir.exists()) {
            dir.mkdirs();// 创建该目录
        }
        boolean flag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断SD卡是否存在
        return dir;
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists(String name){
        // The name is resolved against formatDir, and exists() is true for a directory as well as
        // a file.
        File file =new File(formatDir+name);
        if(file.isFile()){

        }
        return file.exists();
    }

}
