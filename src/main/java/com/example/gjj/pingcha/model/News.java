/*
 * Models a notification response: an int result, a message, a code and a list of DataBean entries.
 * Each entry holds one notice's text, time and type, up to two users with id, name, image and
 * style, and two ShopOrManorIsPersonal flags. Every value except result is a String, and both
 * classes only store and return what they are given.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

/**
 * 通知
 */
public class News {
    /**
     * result : 1
     * msg : 成功
     * code : 
     * data : [{"NewsInfo":"此用户点赞了你的园口","NewsStyle":"园评文评咨询评点赞园点赞","ShopOrManorIsPersonal1":"True","ShopOrManorIsPersonal2":"True","User1Id":"16","User1Name":"示例用户"},{"ShopOrManorIsPersonal1":"False","NewsInfo":"此用户为你的该园口园进行评价:......已经评论了4条","NewsStyle":"园评","ShopOrManorIsPersonal2":"True","User1Id":"16","User1Name":"示例用户"},{"NewsInfo":"此用户关注了你","NewsStyle":"关注你","ShopOrManorIsPersonal1":"True","ShopOrManorIsPersonal2":null,"User1Id":"16","User1Name":"示例用户"},{"NewsInfo":"你关注的客户今日发布了5个帖子","NewsStyle":"今日关注用户发帖数","ShopOrManorIsPersonal1":"True","ShopOrManorIsPersonal2":null,"User1Id":"18","User1Name":"测试账号"},{"NewsInfo":"你的帖子:原来抹茶姜饼也能这么香，你的下一次轻食。目前有2个点赞。","NewsStyle":"帖子每日统计","ShopOrManorIsPersonal1":"True","ShopOrManorIsPersonal2":null,"User1Id":null,"User1Name":null}]
     */

    private int result;
    /**
     * result defaults to 0 when never set; the sample shows 1.
     */
    private String msg;
    private String code;
    /**
     * setData keeps the caller's list reference instead of copying it, so later changes to that
     * list are visible through getData. getData returns null until a list is set.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an enclosing News instance.
     */
    public static class DataBean {
        /**
         * NewsInfo : 此用户点赞了你的园口
         * NewsStyle : 园评文评咨询评点赞园点赞
         * ShopOrManorIsPersonal1 : True
         * ShopOrManorIsPersonal2 : True
         * User1Id : 16
         * User1Name : 示例用户
         */

        private String NewsInfo;
        /**
         * NewsTime, the User2 fields, User1Image and User1Style are absent from the sample, so
         * they remain null unless set.
         */
        private String NewsTime;
        private String NewsStyle;
        /**
         * Both flags are text such as "True" or "False" and may be null, as in the sample.
         * Boolean.parseBoolean turns "True" into true and null into false, and
         * "True".equals(value) compares without risking a NullPointerException.
         */
        private String ShopOrManorIsPersonal1;
        private String ShopOrManorIsPersonal2;
        /**
         * User1Id is text and can be null, as in the last sample entry, so it must be null-checked
         * and parsed before use as a number.
         */
        private String User1Id;
        private String User1Name;
        private String User2Id;
        private String User2Name;
        private String User2Style;

        public String getUser2Id() {
            return User2Id;
        }

        public void setUser2Id(String user2Id) {
            User2Id = user2Id;
        }

        public String getUser2Name() {
            return User2Name;
        }

        public void setUser2Name(String user2Name) {
            User2Name = user2Name;
        }

        public String getUser2Style() {
            return User2Style;
        }

        public void setUser2Style(String user2Style) {
            User2Style = user2Style;
        }

        public String getUser1Id() {
            return User1Id;
        }

        public void setUser1Id(String user1Id) {
            User1Id = user1Id;
        }

        public String getUser1Name() {
            return User1Name;
        }

        public void setUser1Name(String user1Name) {
            User1Name = user1Name;
        }

        public String getNewsStyle() {
            return NewsStyle;
        }

        public void setNewsStyle(String newsStyle) {
            NewsStyle = newsStyle;
        }

        public String getUser1Image() {
            return User1Image;
        }

        public void setUser1Image(String user1Image) {
            User1Image = user1Image;
        }

        /**
         * Declared between accessors rather than with the other fields; field placement has no
         * effect on behaviour.
         */
        private String User1Image;  // 头像

        public String getShopOrManorIsPersonal2() {
            return ShopOrManorIsPersonal2;
        }

        public void setShopOrManorIsPersonal2(String shopOrManorIsPersonal2) {
            ShopOrManorIsPersonal2 = shopOrManorIsPersonal2;
        }

        public String getUser1Style() {
            return User1Style;
        }

        public void setUser1Style(String user1Style) {
            User1Style = user1Style;
        }

        private String User1Style;  // 用户1身份

        public String getNewsInfo() {
            return NewsInfo;
        }

        public void setNewsInfo(String NewsInfo) {
            this.NewsInfo = NewsInfo;
        }

        public String getNewsTime() {
            return NewsTime;
        }

        public void setNewsTime(String NewsTime) {
            this.NewsTime = NewsTime;
        }

        public String getShopOrManorIsPersonal1() {
            return ShopOrManorIsPersonal1;
        }

        public void setShopOrManorIsPersonal1(String ShopOrManorIsPersonal1) {
            this.ShopOrManorIsPersonal1 = ShopOrManorIsPersonal1;
        }

        private String User2Image;  // 用户2头像

        public String getUser2Image() {
            return User2Image;
        }

        public void setUser2Image(String user2Image) {
            User2Image = user2Image;
        }

    }
}
