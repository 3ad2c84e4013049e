/*
 * Withdraws a like on the server with blocking form POSTs that reuse DianZan.post. One method
 * covers tea, shop or garden objects and the other a single comment, and each returns the raw
 * response text.
 */
package com.example.gjj.pingcha.utils;

import okhttp3.FormBody;

import static com.example.gjj.pingcha.utils.DianZan.post;

/**
 * 取消点赞（同步请求，在子线程调用），返回服务器原文 {result ("0" 成功), msg}
 */
public class CancelZan {

    /**
     * 取消对茶叶 / 店铺 / 茶园的赞：conCommentFavourRepeal {UserId, differ, objectId}
     */
    public static String dianzan(String objectId, String userId, String differ) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        body.add("UserId", userId);
        body.add("differ", differ);
        body.add("objectId", objectId);
        // The endpoint name is appended directly to the base address, so that address has to end
        // with a slash.
        return post(new Internet().internet() + "conCommentFavourRepeal", body);
    }

    /**
     * 取消对一条点评的赞：conCommentFavourBack {CommentId, UserId}
     */
    public static String dianzanpinglun(String commentId, String userId) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        body.add("CommentId", commentId);
        body.add("UserId", userId);
        return post(new Internet().internet() + "conCommentFavourBack", body);
    }
}
