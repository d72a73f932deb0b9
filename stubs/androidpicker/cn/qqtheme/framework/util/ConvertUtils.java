/**
 * Stand-in for AndroidPicker's ConvertUtils: only toString(InputStream), which this app calls.
 */
package cn.qqtheme.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtils {

    /** Reads the whole stream as UTF-8 text and closes it; "" when it can't be read. */
    public static String toString(InputStream is) {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
