/*
 * Receives HttpHelper's raw response string or its error text.
 */
package com.pelveren.fresh.api.http;

public interface RequestListener {
    void onError(String message);

    void onSuccess(String response);
}
