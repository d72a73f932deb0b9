package com.pelveren.fresh.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encodes an image file as Base64 text for JSON requests.
 */
public class ImageUtils2 {

    /**
     * Base64 (no line breaks) of the file's bytes; null when the file cannot be read.
     */
    public static String encode(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
