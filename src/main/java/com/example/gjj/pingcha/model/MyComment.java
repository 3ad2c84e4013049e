/*
 * A mutable holder filled one setter at a time from a MyCommentN object. toString prints all
 * twelve fields for logging. UserId, CommentId and CommentObjectType have setters but no getters,
 * so they can only be seen through toString.
 */
package com.example.gjj.pingcha.model;

/**
 * 一条"我的点评"，手动从 MyCommentN 对象里取值填入
 */
public class MyComment {
    /**
     * Set by the caller; no getter reads it back.
     */
    private String UserId;
    private String CommentId;
    private String Name;
    private String CommentContent;
    private String CommentDate;
    private String Fraction;
    private String CommentObjectType;   // 1 茶叶，2 店铺，3 茶园
    /**
     * Four flat fields here, unlike the nested image list in ChaYouDPBean.
     */
    private String Image1;
    private String Image2;
    private String Image3;
    private String Image4;
    /**
     * Its meaning depends on CommentObjectType: a tea, shop or manor id.
     */
    private String ObjectId;

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, the same as the string "null". For example,
        // both give CommentContent='null'.
        return "MyComment{" +
                "UserId='" + UserId + '\'' +
                ", CommentId='" + CommentId + '\'' +
                ", Name='" + Name + '\'' +
                ", CommentContent='" + CommentContent + '\'' +
                ", CommentDate='" + CommentDate + '\'' +
                ", Fraction='" + Fraction + '\'' +
                ", CommentObjectType='" + CommentObjectType + '\'' +
                ", Image1='" + Image1 + '\'' +
                ", Image2='" + Image2 + '\'' +
                ", Image3='" + Image3 + '\'' +
                ", Image4='" + Image4 + '\'' +
                ", ObjectId='" + ObjectId + '\'' +
                '}';
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String commentDate) {
        CommentDate = commentDate;
    }

    public String getFraction() {
        return Fraction;
    }

    public void setFraction(String fraction) {
        Fraction = fraction;
    }

    public void setCommentObjectType(String commentObjectType) {
        CommentObjectType = commentObjectType;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public String getImage4() {
        return Image4;
    }

    public void setImage4(String image4) {
        Image4 = image4;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }
}
