/*
 * Stand-in for the Easemob kefu EaseUI: voice message playback. The stand-in plays no voice
 * messages, so there is no player to release.
 */
package com.hyphenate.helpdesk.easeui.recorder;

public class MediaManager {

    public static void release() {
    }
}
