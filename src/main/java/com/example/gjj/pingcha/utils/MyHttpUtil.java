/*
 * Routes GET requests through one shared async client. Its timeout is set once to 15 seconds when
 * the class loads, and the handler receives success or failure.
 */
package com.example.gjj.pingcha.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * loopj AsyncHttpClient 的封装，整个应用共用一个客户端。
 * 结果回到创建 handler 的线程（在界面线程创建时就是主线程）。
 */
public class MyHttpUtil {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(15000);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }
}
