/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): POST builder whose body is a string
 * of the given media type (plain text by default).
 */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mediaType == null ? MEDIA_TYPE_PLAIN : mediaType,
                content == null ? "" : content);
        return new RequestCall(newRequestBuilder(url).post(body).build());
    }
}
