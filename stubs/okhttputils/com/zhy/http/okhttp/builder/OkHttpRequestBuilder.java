/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): the part shared by the request
 * builders (url and tag).
 */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    protected void putParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A builder with the url and tag set; throws IllegalArgumentException for a missing url. */
    protected Request.Builder newRequestBuilder(String finalUrl) {
        if (finalUrl == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        return new Request.Builder().url(finalUrl).tag(tag);
    }

    public abstract RequestCall build();
}
