package com.example.gjj.pingcha.model;

/**
 * 和 ChaYouDPBean 是同一种 MyCommentN 对象，这里再取出点评编号 CommentId
 */
public class MyToOtherComment extends ChaYouDPBean {
    private String CommentId;

    public String getCommentId() {
        return CommentId;
    }
}
