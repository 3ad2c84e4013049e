package com.example.gjj.pingcha.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * okhttp3 的简单封装：异步 GET 和表单 POST。
 * 回调在 OkHttp 的工作线程里执行，调用者自己切回主线程（runOnUiThread 或 Handler）。
 */
public class CCHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 异步 GET，参数已经拼在 url 里
     */
    public static void doGet(String url, Callback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            // 地址不合法时不抛到界面线程，按请求失败回调
            callback.onFailure(null, new IOException("地址不合法: " + url));
            return;
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 异步表单 POST（application/x-www-form-urlencoded），值为 null 的参数不发送
     */
    public static void doPost(String url, HashMap<String, String> params, Callback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailure(null, new IOException("地址不合法: " + url));
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(httpUrl).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }
}
