/*
 * Holds one chat conversation summary as strings: an avatar, the latest message text and time,
 * sender and receiver names, an ownership flag and the conversation id. Values pass through
 * getters and setters unchanged, and toString prints all seven.
 */
package com.example.gjj.pingcha.model;

public class LiaoTian {

    private String FromUserImage;//对话头像
    private String NewsContent;//最后的对话信息
    private String FromUserName;//发送方
    private String ToUserName; //接受方
    private String NewsTime; //对话时间
    /**
     * isOwn is a String, not a boolean, so callers must compare its text. The getter is named
     * getIsOwn, which bean tools read as a property called isOwn.
     */
    private String isOwn;  //是否是你的讯息
    private String SessionId; //对话的ID

    public String getFromUserImage() {
        return FromUserImage;
    }

    public void setFromUserImage(String fromUserImage) {
        FromUserImage = fromUserImage;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public String getNewsTime() {
        return NewsTime;
    }

    public void setNewsTime(String newsTime) {
        NewsTime = newsTime;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    @Override
    public String toString() {
        // Null fields print as null inside their quotes; for example, an unfilled record shows
        // NewsContent='null'.
        return "LiaoTian{" +
                "FromUserImage='" + FromUserImage + '\'' +
                ", NewsContent='" + NewsContent + '\'' +
                ", FromUserName='" + FromUserName + '\'' +
                ", ToUserName='" + ToUserName + '\'' +
                ", NewsTime='" + NewsTime + '\'' +
                ", isOwn='" + isOwn + '\'' +
                ", SessionId='" + SessionId + '\'' +
                '}';
    }
}
