/*
 * Records a like on the server with blocking form POSTs. One call covers tea, shop or garden
 * objects and another covers a single comment, and both go through post, which CancelZan also
 * uses.
 */
package com.example.gjj.pingcha.utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 点赞（同步请求，在子线程调用），返回服务器原文 {result ("0" 成功), msg}
 */
public class DianZan {
    /**
     * One client serves every like request, so connections are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 给茶叶 / 店铺 / 茶园点赞：conCommentDoFavour {UserId, differ, objectId}
     * differ：1 茶叶，2 店铺，3 茶园
     */
    public static String dianzan(String objectId, String userId, String differ) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        body.add("UserId", userId);
        body.add("differ", differ);
        body.add("objectId", objectId);
        return post(new Internet().internet() + "conCommentDoFavour", body);
    }

    /**
     * 给一条点评点赞：conCommentFavour {CommentId, UserId}
     */
    public static String dianzanpinglun(String commentId, String userId) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        body.add("CommentId", commentId);
        body.add("UserId", userId);
        return post(new Internet().internet() + "conCommentFavour", body);
    }

    // CancelZan 也用这个方法
    static String post(String url, FormBody.Builder body) throws Exception {
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return client.newCall(request).execute().body().string();
    }
}
