/**
 * Stand-in for Mob's MobSDK: there is no Mob server here, so init does nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
