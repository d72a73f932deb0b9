/*
 * Empty @Keep class with no members, kept through shrinking.
 */
package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

@Keep
public class MyLive {
}
