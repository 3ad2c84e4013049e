// Small replacement for the okhttputils 2.6-style PostFormBuilder: only the members this app calls
// (url, params, addParams, build). The parameters go out as an url-encoded form body (UTF-8).
package com.zhy.http.okhttp.builder;

import android.util.Log;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Adds every entry of the map (a copy is kept, the caller's map is not changed later). */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                // A form field can't carry null; it is left out rather than sent as text.
                Log.w("OkHttpUtils", "form field left out, null key or value: " + e.getKey());
                continue;
            }
            form.add(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
