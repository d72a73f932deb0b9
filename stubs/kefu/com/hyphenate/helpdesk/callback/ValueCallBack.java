/*
 * Stand-in for the Easemob kefu SDK: result of an asynchronous call that yields a value.
 */
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
