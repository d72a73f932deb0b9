/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): GET request builder; the params are
 * appended to the url's query.
 */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder params(Map<String, String> params) {
        putParams(params);
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        if (key != null && val != null) {
            params.put(key, val);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        String finalUrl = url;
        if (url != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // A url that HttpUrl can't parse loses its params in this stub; okhttputils appends
            // them through Android's Uri builder.
            if (parsed != null) {
                HttpUrl.Builder builder = parsed.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                finalUrl = builder.build().toString();
            }
        }
        return new RequestCall(newRequestBuilder(finalUrl).get().build());
    }
}
