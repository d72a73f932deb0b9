/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): a built request; execute sends it
 * asynchronously through OkHttp 2 and reports to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RequestCall {

    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * HTTP 400-599, I/O failures and parse failures go to onError; a cancelled call reports
     * nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call current = utils.getOkHttpClient().newCall(request);
        call = current;
        // okhttputils also calls the callback's onBefore and onAfter on the main thread around the
        // request; this stub calls neither.
        current.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                if (!current.isCanceled()) {
                    sendError(utils, callback, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                if (current.isCanceled()) {
                    closeQuietly(response);
                    return;
                }
                int code = response.code();
                if (code >= 400 && code <= 599) {
                    closeQuietly(response);
                    sendError(utils, callback,
                            new IOException("request failed, response's code is : " + code));
                    return;
                }
                final T result;
                try {
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    sendError(utils, callback, e);
                    return;
                }
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static void closeQuietly(Response response) {
        try {
            response.body().close();
        } catch (IOException ignored) {
        }
    }

    private void sendError(OkHttpUtils utils, final Callback<?> callback, final Exception e) {
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
