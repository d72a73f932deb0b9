/*
 * Lists two modes, Single and Multiple, as plain enum constants.
 */
package com.pelveren.fresh.customsview.swipeLayout.util;

public enum Attributes$Mode {
    Single,

    Multiple
}
