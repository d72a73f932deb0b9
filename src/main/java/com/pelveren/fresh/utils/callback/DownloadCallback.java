/*
 * Callback for status and progress updates, then completion with an error message.
 */
package com.pelveren.fresh.utils.callback;

/**
 * 回调
 */
public interface DownloadCallback {

    void onResult(int status, int progress, String message);

    void onComplete(String errorMsg);
}
