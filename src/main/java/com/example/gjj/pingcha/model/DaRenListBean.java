/*
 * Holds five text fields for one user entry and prints them all in toString; there is no
 * validation, and unset fields read as null.
 */
package com.example.gjj.pingcha.model;

public class DaRenListBean {

    private String UserNickname;
    private String UserId;
    private String UserArea;
    /**
     * UserFraction is text, so comparing two entries with String.compareTo orders them by
     * characters, not by value. For example, 9 sorts after 10 because 9 is greater than 1, so
     * parse it first to rank numerically.
     */
    private String UserFraction;
    private String UserGroup;

    @Override
    public String toString() {
        // Null fields print as null inside their quotes.
        return "DaRenListBean{" +
                "UserNickname='" + UserNickname + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserArea='" + UserArea + '\'' +
                ", UserFraction='" + UserFraction + '\'' +
                ", UserGroup='" + UserGroup + '\'' +
                '}';
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String UserNickname) {
        this.UserNickname = UserNickname;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String UserArea) {
        this.UserArea = UserArea;
    }

    public String getUserFraction() {
        return UserFraction;
    }

    public void setUserFraction(String UserFraction) {
        this.UserFraction = UserFraction;
    }

    public String getUserGroup() {
        return UserGroup;
    }

    public void setUserGroup(String UserGroup) {
        this.UserGroup = UserGroup;
    }
}
