/*
 * A kept type with no fields or methods of its own.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

@Keep
public class RecommendBean {
}
