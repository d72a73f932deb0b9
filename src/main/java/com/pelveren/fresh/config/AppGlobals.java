/*
 * Keeps process-wide mutable state for the signed-in session and app flags in static fields, plus
 * helpers that turn that state or server values into display text and icons. getMemberLevel and
 * isVip read loginBean, so they return their empty or false result until other code assigns it.
 * formatUnit maps unit codes to display characters, and getCategoryIcon maps category names to
 * drawable resources.
 */
package com.pelveren.fresh.config;

import android.os.Environment;
import android.text.TextUtils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;

import java.util.List;

public class AppGlobals {
    //程序文件夹存放位置
    public static final String appDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.pelveren.fresh";
    public static final String tempDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.pelveren.fresh/temp";
    /**
     * Holds the session token; it stays null until other code assigns it.
     */
    public static String token = null;
    /**
     * Login data read by getMemberLevel and isVip; while it is null, both return their empty
     * result.
     */
    public static LoginBeanResult.LoginBean loginBean = null;
    public static String sessionId = null;
    /**
     * Starts with a fixed default city name and can be reassigned.
     */
    public static String city = "三亚市";
    public static String pushRegistrationId;
    public static String clientIp = null;
    /**
     * Both flags default to false and change only when other code assigns them.
     */
    public static boolean needRefresh = false;
    public static boolean showGuide = false;
    public static String account = null;

    /**
     * 格式化字符串显示
     * @param prefix 是否有斜杠
     */
    public static String formatUnit(String unit, boolean prefix) {
        // The slash is only prepended on the switch path. A null or empty unit returns the bare
        // default character at once, so formatUnit(null, true) gives "斤" with no slash.
        String pre = prefix?"/":"";
        if(TextUtils.isEmpty(unit)){
            return "斤";
        }
        // Matching is exact and case-sensitive, and any unlisted code falls back to the default:
        // formatUnit("box", true) yields "/箱", while formatUnit("Box", true) yields "/斤".
        switch (unit) {
            case "kg":
                unit = "斤";
                break;
            case "bag":
                unit = "包";
                break;
            case "lot":
                unit = "盒";
                break;
            case "bottle":
                unit = "瓶";
                break;
            case "tiao":
                unit = "条";
                break;
            case "bunch":
                unit = "把";
                break;
            case "pail":
                unit = "桶";
                break;
            case "sheet":
                unit = "板";
                break;
            case "box":
                unit = "箱";
                break;
            case "ge":
                unit = "个";
                break;
            case "tie":
                unit = "扎";
                break;
            case "num":
                unit="件";
                break;
            default:
                unit = "斤";
                break;
        }
        return pre+unit;
    }

    /**
     * Shorthand for the slash-prefixed form; for example, getUnit("bottle") returns "/瓶".
     */
    public static String getUnit(String unit) {
        return formatUnit(unit, true);
    }

    /**
     * Checks role codes from "11" down to "1" and returns the label of the first one present, so
     * roles ["1","11"] yield the "11" label. A null loginBean, a null role list or no listed code
     * returns an empty string.
     */
    public static String getMemberLevel() {
        if (loginBean != null && loginBean.getRole() != null) {
            List<String> roles = loginBean.getRole();
            if (roles.contains("11")) {
                return "VIP会员";
            } else if (roles.contains("10")) {
                return "银卡会员";
            } else if (roles.contains("5")) {
                return "五级会员";
            } else if (roles.contains("4")) {
                return "四级会员";
            } else if (roles.contains("3")) {
                return "三级会员";
            } else if (roles.contains("2")) {
                return "二级会员";
            } else if (roles.contains("1")) {
                return "初级会员";
            }
        }
        return "";
    }

    /**
     * Returns true only when the role list contains "11"; a null loginBean or role list, or any
     * other code, gives false.
     */
    public static boolean isVip() {
        if (loginBean == null) {
            return false;
        }
        if (loginBean.getRole() == null) {
            return false;
        }
        if (loginBean.getRole().contains("11")) {//用户等级为vip
            return true;
        } else if (loginBean.getRole().contains("10")) {//用户等级为银卡会员
        }
        return false;
    }

    /**
     * Maps an exact category name to its drawable id, starting from the generic all-categories
     * icon, so an unlisted name returns ic_classify_all. A null typeName throws
     * NullPointerException, because switching on a null String does.
     */
    public static int getCategoryIcon(String typeName) {
        int iconRes = R.drawable.ic_classify_all;
        switch (typeName) {
            case "每日蔬菜全部":
                iconRes = R.drawable.classify_vegetables_all;
                break;
            case "叶菜类":
                iconRes = R.drawable.classify_leafyic;
                break;
            case "根茎类":
                iconRes = R.drawable.classify_rhizomes;
                break;
            case "瓜茄类":
                iconRes = R.drawable.classify_melon_in_tomato;
                break;
            case "菌菇类":
                iconRes = R.drawable.classify_fungus_mushrooms;
                break;
            case "鲜豆类":
                iconRes = R.drawable.classify_fresh_beans;
                break;
            case "野菜类":
                iconRes = R.drawable.classify_potherb;
                break;
            case "干调副食全部":
                iconRes = R.drawable.classify_dry_transfer_of_non_staple_food;
                break;
            case "酱料":
                iconRes = R.drawable.classify_sauce;
                break;
            case "大米":
                iconRes = R.drawable.classify_rice;
                break;
            case "油盐":
                iconRes = R.drawable.classify_oil;
                break;
            case "火锅底料":
                iconRes = R.drawable.classify_hot_pot_bottom_material;
                break;
            case "精品肉类全部":
                iconRes = R.drawable.classify_meat_all;
                break;
            case "鸡鸭鹅":
                iconRes = R.drawable.classify_chickens_ducks_geese;
                break;
            case "猪肉":
                iconRes = R.drawable.classify_pork;
                break;
            case "牛肉":
                iconRes = R.drawable.classify_beef;
                break;
            case "羊肉":
                iconRes = R.drawable.classify_mutton;
                break;
            case "冷冻食品全部":
                iconRes = R.drawable.classify_frozen_food_all;
                break;
            case "冻禽类":
                iconRes = R.drawable.classify_frozen_poultry;
                break;
            case "糕点类":
                iconRes = R.drawable.classify_pastry;
                break;
            case "烤串类":
                iconRes = R.drawable.classify_barbecue;
                break;
            case "汤锅类":
                iconRes = R.drawable.classify_soup_pot;
                break;
            case "生鲜水产全部":
                iconRes = R.drawable.classify_fresh_aquatic_all;
                break;
            case "虾类":
                iconRes = R.drawable.classify_shrimp;
                break;
            case "蟹类":
                iconRes = R.drawable.classify_crabs;
                break;
            case "海水鱼":
                iconRes = R.drawable.classify_ocean_fish;
                break;
            case "淡水鱼":
                iconRes = R.drawable.classify_freshwatr_fish;
                break;
            case "贝类":
                iconRes = R.drawable.classify_shell;
                break;
            case "应季水果全部":
                iconRes = R.drawable.classify_fruits_all;
                break;
            case "瓜类":
                iconRes = R.drawable.classify_melons;
                break;
            case "柑橘类":
                iconRes = R.drawable.classify_citrus;
                break;
            case "浆果类":
                iconRes = R.drawable.classify_berries;
                break;
            case "仁果类":
                iconRes = R.drawable.classify_benevolence_fruits;
                break;
            case "核果类":
                iconRes = R.drawable.classify_drupe;
                break;
        }
        return iconRes;
    }
}
