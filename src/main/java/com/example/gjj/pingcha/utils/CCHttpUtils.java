/*
 * Sends asynchronous HTTP requests through one shared OkHttp client. doGet issues a GET on a
 * ready-made URL, and doPost turns a string map into a form body. Both pass the response or the
 * failure to the given Callback.
 */
package com.example.gjj.pingcha.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * okhttp3 的简单封装：异步 GET 和表单 POST。
 * 回调在 OkHttp 的工作线程里执行，调用者自己切回主线程（runOnUiThread 或 Handler）。
 */
public class CCHttpUtils {
    /**
     * One client serves both methods, so calls reuse its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 异步 GET，参数已经拼在 url 里
     */
    public static void doGet(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * 异步表单 POST（application/x-www-form-urlencoded）
     */
    public static void doPost(String url, HashMap<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // The HashMap's iteration order sets the field order in the body. A null params map throws
        // before any request is sent.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callback);
    }
}
