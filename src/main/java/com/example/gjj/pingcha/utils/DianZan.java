package com.example.gjj.pingcha.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 点赞（同步请求，在子线程调用），返回服务器原文 {result ("0" 成功), msg}
 */
public class DianZan {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 给茶叶 / 店铺 / 茶园点赞：conCommentDoFavour {UserId, differ, objectId}
     * differ：1 茶叶，2 店铺，3 茶园
     */
    public static String dianzan(String objectId, String userId, String differ) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        add(body, "UserId", userId);
        add(body, "differ", differ);
        add(body, "objectId", objectId);
        return post(new Internet().internet() + "conCommentDoFavour", body);
    }

    /**
     * 给一条点评点赞：conCommentFavour {CommentId, UserId}
     */
    public static String dianzanpinglun(String commentId, String userId) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        add(body, "CommentId", commentId);
        add(body, "UserId", userId);
        return post(new Internet().internet() + "conCommentFavour", body);
    }

    // null 值不发送（服务器按缺省处理）；CancelZan 也用这两个方法
    static void add(FormBody.Builder body, String name, String value) {
        if (value != null) {
            body.add(name, value);
        }
    }

    static String post(String url, FormBody.Builder body) throws Exception {
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Response response = client.newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
