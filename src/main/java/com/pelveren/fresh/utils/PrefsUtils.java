/*
 * Reads and writes values in one private SharedPreferences file, including the login bean, stored
 * as JSON under the "LoginBean" key; each write commits synchronously before returning.
 */
package com.pelveren.fresh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;

public class PrefsUtils {
    public static SharedPreferences getPrefs(Context c) {
        // All values share one private preferences file named "pelveren".
        return c.getSharedPreferences("pelveren", Context.MODE_PRIVATE);
    }

    public static LoginBeanResult.LoginBean getLoginBean(Context c){
        String loginInfo = getString(c,"LoginBean");
        // When nothing has been saved, null is passed to fromJsonOrNull.
        return JsonUtils.fromJsonOrNull(loginInfo,LoginBeanResult.LoginBean.class);
    }

    public static void clearLoginBean(Context c){
        removeValue(c,"LoginBean");
    }

    public static void saveLoginBean(Context c,LoginBeanResult.LoginBean loginBean){
        // The bean round-trips through JsonUtils, so getLoginBean can read back only what toJson
        // wrote here.
        putString(c,"LoginBean",JsonUtils.toJson(loginBean));
    }

    public static void removeValue(Context c, String key) {
        getPrefs(c).edit().remove(key).commit();
    }

    public static String getString(Context c, String key) {
        return getPrefs(c).getString(key, null);
    }

    public static int getInt(Context c, String key) {
        // A missing key reads as 0, the same as a stored 0.
        return getPrefs(c).getInt(key, 0);
    }

    public static void putValue(Context c, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(c).edit();
        // Only String, Integer and Boolean values are written; any other type, or null, leaves the
        // file unchanged, though commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
    }

    public static void putString(Context c, String key, String value) {
        // A null or empty key is ignored and nothing is written.
        if(TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences.Editor editor = getPrefs(c).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
