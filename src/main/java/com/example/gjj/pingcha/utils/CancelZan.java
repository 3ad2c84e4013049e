package com.example.gjj.pingcha.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 取消点赞（同步请求，在子线程调用），返回服务器原文 {result ("0" 成功), msg}
 */
public class CancelZan {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 取消对茶叶 / 店铺 / 茶园的赞：conCommentFavourRepeal {UserId, differ, objectId}
     */
    public static String dianzan(String objectId, String userId, String differ) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        add(body, "UserId", userId);
        add(body, "differ", differ);
        add(body, "objectId", objectId);
        return post(new Internet().internet() + "conCommentFavourRepeal", body);
    }

    /**
     * 取消对一条点评的赞：conCommentFavourBack {CommentId, UserId}
     */
    public static String dianzanpinglun(String commentId, String userId) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        add(body, "CommentId", commentId);
        add(body, "UserId", userId);
        return post(new Internet().internet() + "conCommentFavourBack", body);
    }

    private static void add(FormBody.Builder body, String name, String value) {
        if (value != null) {
            body.add(name, value);
        }
    }

    private static String post(String url, FormBody.Builder body) throws Exception {
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Response response = client.newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
