/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): the request callback; the body is
 * parsed off the main thread, onResponse and onError run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
