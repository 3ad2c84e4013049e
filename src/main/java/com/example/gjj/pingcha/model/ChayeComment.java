/*
 * Carries one comment record with plain getters and setters: ids, author fields, content, date,
 * CommentFraction, four image strings, string counters and a list of string maps (listApply).
 * Every count is a String, so callers must parse it before doing arithmetic. toString joins every
 * field into one line, rendering listApply through the list's and maps' own toString.
 */
package com.example.gjj.pingcha.model;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so every String starts null and listApply starts null rather than as
 * an empty list; code that iterates it must check for null first.
 */
public class ChayeComment {
    private String CommentId;
    private String UserName;
    private String UserId;


    private String UserHead;
    private String CommentContent;
    private String CommentDate;
    private String CommentFraction;
    private String ChaMing;
    /**
     * CommentIsQuick is a String, not a boolean, so any test of it is a string comparison done by
     * the caller.
     */
    private String CommentIsQuick;
    /**
     * Four fixed image slots rather than a list; an unused slot stays null.
     */
    private String CommentImage1;
    private String CommentImage2;
    private String CommentImage3;
    private String CommentImage4;
    private String CommentFavour;
    /**
     * CommentNum, CommentFavour, CommentViewNum and CommentCollectNum are all text, so "9" ranks
     * above "10" in a string comparison.
     */
    private String CommentNum;
    private String TeaId;
    private String CommentViewNum;
    private String CommentCollectNum;

    public String getCommentViewNum() {
        return CommentViewNum;
    }

    public void setCommentViewNum(String commentViewNum) {
        CommentViewNum = commentViewNum;
    }

    public String getCommentCollectNum() {
        return CommentCollectNum;
    }

    public void setCommentCollectNum(String commentCollectNum) {
        CommentCollectNum = commentCollectNum;
    }

    /**
     * The setter stores the caller's list itself and the getter returns that same reference, so
     * edits made through either one change this bean's contents.
     */
    private List<Map<String,String>> listApply;
    /**
     * userStyle is set only through its setter; nothing here derives it from other fields.
     */
    private String userStyle;

    public String getTeaId() {
        return TeaId;
    }

    public void setTeaId(String teaId) {
        TeaId = teaId;
    }

    public String getChaMing() {
        return ChaMing;
    }

    public void setChaMing(String chaMing) {
        ChaMing = chaMing;
    }

    public String getCommentFavour() {
        return CommentFavour;
    }

    public void setCommentFavour(String commentFavour) {
        CommentFavour = commentFavour;
    }

    public List<Map<String, String>> getListApply() {
        return listApply;
    }

    public void setListApply(List<Map<String, String>> listApply) {
        this.listApply = listApply;
    }

    public String getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(String commentNum) {
        CommentNum = commentNum;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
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

    public String getCommentFraction() {
        return CommentFraction;
    }

    public void setCommentFraction(String commentFraction) {
        CommentFraction = commentFraction;
    }

    public String getCommentIsQuick() {
        return CommentIsQuick;
    }

    public void setCommentIsQuick(String commentIsQuick) {
        CommentIsQuick = commentIsQuick;
    }

    public String getCommentImage1() {
        return CommentImage1;
    }

    public void setCommentImage1(String commentImage1) {
        CommentImage1 = commentImage1;
    }

    public String getCommentImage2() {
        return CommentImage2;
    }

    public void setCommentImage2(String commentImage2) {
        CommentImage2 = commentImage2;
    }

    public String getCommentImage3() {
        return CommentImage3;
    }

    public void setCommentImage3(String commentImage3) {
        CommentImage3 = commentImage3;
    }

    public String getCommentImage4() {
        return CommentImage4;
    }

    public void setCommentImage4(String commentImage4) {
        CommentImage4 = commentImage4;
    }

    public String getUserStyle() {
        return userStyle;
    }

    public void setUserStyle(String userStyle) {
        this.userStyle = userStyle;
    }

    /**
     * listApply is printed last through its own toString, e.g. listApply=null when unset, or
     * listApply=[{k=v}] for one map holding one entry.
     */
    @Override
    public String toString() {
        return "ChayeComment{" +
                "CommentId='" + CommentId + '\'' +
                ", UserName='" + UserName + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserHead='" + UserHead + '\'' +
                ", CommentContent='" + CommentContent + '\'' +
                ", CommentDate='" + CommentDate + '\'' +
                ", CommentFraction='" + CommentFraction + '\'' +
                ", CommentIsQuick='" + CommentIsQuick + '\'' +
                ", CommentImage1='" + CommentImage1 + '\'' +
                ", CommentImage2='" + CommentImage2 + '\'' +
                ", CommentImage3='" + CommentImage3 + '\'' +
                ", CommentImage4='" + CommentImage4 + '\'' +
                ", CommentFavour='" + CommentFavour + '\'' +
                ", CommentNum='" + CommentNum + '\'' +
                ", ChaMing='" + ChaMing + '\'' +
                ", TeaId='" + TeaId + '\'' +
                ", CommentViewNum='" + CommentViewNum + '\'' +
                ", CommentCollectNum='" + CommentCollectNum + '\'' +
                ", userStyle='" + userStyle + '\'' +
                ", listApply=" + listApply +
                '}';
    }
}
