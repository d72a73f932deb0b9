/*
 * Stand-in for the banner library 1.4.x (com.youth.banner): the style and indicator-gravity
 * constants the app passes.
 */
package com.youth.banner;

public class BannerConfig {

    /** Banner styles. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity. */
    public static final int CENTER = 6;
}
