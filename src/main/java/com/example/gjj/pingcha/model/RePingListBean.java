/*
 * Holds one comment entry as six text fields with plain getters and setters and a toString that
 * prints all six.
 */
package com.example.gjj.pingcha.model;

public class RePingListBean {
    /**
     * Every field, including Fraction and CommentId, is a String, so unset values are null rather
     * than 0.
     */
    private String ObjectType;
    private String Content;
    private String Fraction;
    /**
     * userName is the only field starting lower-case, so its setter parameter has the same name
     * and must assign through this.userName.
     */
    private String userName;
    private String CommentId;
    private String ObjectName;

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, e.g. a fresh instance gives
        // RePingListBean{ObjectType='null', Content='null', and so on.
        return "RePingListBean{" +
                "ObjectType='" + ObjectType + '\'' +
                ", Content='" + Content + '\'' +
                ", Fraction='" + Fraction + '\'' +
                ", userName='" + userName + '\'' +
                ", CommentId='" + CommentId + '\'' +
                ", ObjectName='" + ObjectName + '\'' +
                '}';
    }

    public String getObjectType() {
        return ObjectType;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFraction() {
        return Fraction;
    }

    public void setFraction(String fraction) {
        Fraction = fraction;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }
}
