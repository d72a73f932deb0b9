package com.pelveren.fresh.utils;

import java.util.regex.Pattern;

/**
 * Input checks for mobile numbers, e-mail addresses and postcodes.
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern POSTCODE = Pattern.compile("^\\d{6}$");

    /**
     * 11-digit mainland mobile number, e.g. 13812345678.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True for a valid 6-digit postcode.
     */
    public static boolean checkPostcode(String postcode) {
        return postcode != null && POSTCODE.matcher(postcode).matches();
    }
}
