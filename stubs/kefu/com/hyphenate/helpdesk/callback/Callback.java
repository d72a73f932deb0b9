/*
 * Stand-in for the Easemob kefu SDK: result of an asynchronous call with no value.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
