// Small replacement for the okhttputils 2.6-style GET builder: only the members this app calls
// (url, build).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {

    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
