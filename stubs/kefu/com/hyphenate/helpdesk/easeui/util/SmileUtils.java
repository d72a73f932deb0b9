/*
 * Stand-in for the Easemob kefu EaseUI: emoji text. The stand-in has no emoji images, so the text
 * stays as it is.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
