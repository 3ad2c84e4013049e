/*
 * Holds a comment summary: strings for content, author name, first image and head image, plus int
 * counters, an int id and an int CollectType. Getters and setters store values as given, with no
 * checks or derivation.
 */
package com.example.gjj.pingcha.model;

/**
 * Int fields read 0 when unset, so a count that was never filled in looks the same as a real zero.
 */
public class CollectComment {
    /**
     * CommentApplyCount is a String while the other counts are ints, so it must be parsed before
     * it can be added to them or compared with them as a number.
     */
    private String CommentApplyCount;
    private String CommentContent;
    private String UserName;
    private int CommentFavour;
    private int CommentScanNum;
    private int CommentCollectNum;
    private int CommentId;
    /**
     * CollectType is a bare int with no constants or range check; setCollectType stores any value
     * it is passed.
     */
    private int CollectType;

    private String CommentImageOne;
    private String UserHeadImage;

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getCollectType() {
        return CollectType;
    }

    public void setCollectType(int collectType) {
        CollectType = collectType;
    }

    public int getCommentCollectNum() {
        return CommentCollectNum;
    }

    public void setCommentCollectNum(int commentCollectNum) {
        CommentCollectNum = commentCollectNum;
    }

    public String getCommentImageOne() {
        return CommentImageOne;
    }

    public void setCommentImageOne(String commentImageOne) {
        CommentImageOne = commentImageOne;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        UserHeadImage = userHeadImage;
    }

    public int getCommentFavour() {
        return CommentFavour;
    }

    public void setCommentFavour(int commentFavour) {
        CommentFavour = commentFavour;
    }

    public int getCommentScanNum() {
        return CommentScanNum;
    }

    public void setCommentScanNum(int commentScanNum) {
        CommentScanNum = commentScanNum;
    }

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public String getCommentApplyCount() {
        return CommentApplyCount;
    }

    public void setCommentApplyCount(String commentApplyCount) {
        CommentApplyCount = commentApplyCount;
    }
}
