/*
 * Describes one shop comment together with its author, the shop's contact details, counters, a
 * single reply and a list of image groups. Counters such as CommentCollectNum, CommentNum,
 * CommentFraction and CommentViewNum are ints that default to 0 when never set. CommentFavour and
 * CommentIsQuick are strings that default to null. The two static nested classes hold the reply
 * and the image slots; the outer bean only stores references to them and prints them in toString.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

/**
 * 店铺评论的bean
 */

public class DianpcommentBean {

    /**
     * Only one reply object is held, not a list; it is null until setCommentApply runs.
     */
    private CommentApplyBean CommentApply;
    private String CommentContent;
    private String UserName;
    /**
     * Because these counters are primitive ints, an unset value and a real zero both read as 0,
     * and a caller can't tell them apart.
     */
    private int CommentCollectNum;
    private String ShopAddress;
    private String CommentDate;
    private int CommentNum;
    private String CommentId;
    private String UserId;
    private int CommentFraction;
    private int CommentViewNum;
    private String UserHead;
    private String ShopPhoneNum;
    /**
     * CommentFavour is text while the other counts are ints, so it needs parsing before any
     * arithmetic.
     */
    private String CommentFavour;
    /**
     * CommentIsQuick is stored as a String, so callers check it by string equality rather than as
     * a boolean.
     */
    private String CommentIsQuick;
    /**
     * CommentImage4 :
     * CommentImage2 :
     * CommentImage3 :
     * CommentImage1 :
     */

    private List<CommentImageBean> CommentImage;

    /**
     * Concatenates every field: ints print as numbers without quotes, and null strings print as
     * null in quotes. CommentImage prints via List.toString, where each CommentImageBean shows
     * only its class name and hash code because it has no toString of its own. For example, a
     * fresh bean starts DianpcommentBean{CommentApply=null, CommentContent='null',
     * UserName='null', CommentCollectNum=0.
     */
    @Override
    public String toString() {
        return "DianpcommentBean{" +
                "CommentApply=" + CommentApply +
                ", CommentContent='" + CommentContent + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CommentCollectNum=" + CommentCollectNum +
                ", ShopAddress='" + ShopAddress + '\'' +
                ", CommentDate='" + CommentDate + '\'' +
                ", CommentNum=" + CommentNum +
                ", CommentId='" + CommentId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", CommentFraction=" + CommentFraction +
                ", CommentViewNum=" + CommentViewNum +
                ", UserHead='" + UserHead + '\'' +
                ", ShopPhoneNum='" + ShopPhoneNum + '\'' +
                ", CommentFavour='" + CommentFavour + '\'' +
                ", CommentIsQuick='" + CommentIsQuick + '\'' +
                ", CommentImage=" + CommentImage +
                '}';
    }

    public CommentApplyBean getCommentApply() {
        return CommentApply;
    }

    public void setCommentApply(CommentApplyBean CommentApply) {
        this.CommentApply = CommentApply;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String CommentContent) {
        this.CommentContent = CommentContent;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getCommentCollectNum() {
        return CommentCollectNum;
    }

    public void setCommentCollectNum(int CommentCollectNum) {
        this.CommentCollectNum = CommentCollectNum;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String ShopAddress) {
        this.ShopAddress = ShopAddress;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String CommentDate) {
        this.CommentDate = CommentDate;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int CommentNum) {
        this.CommentNum = CommentNum;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public int getCommentFraction() {
        return CommentFraction;
    }

    public void setCommentFraction(int CommentFraction) {
        this.CommentFraction = CommentFraction;
    }

    public int getCommentViewNum() {
        return CommentViewNum;
    }

    public void setCommentViewNum(int CommentViewNum) {
        this.CommentViewNum = CommentViewNum;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String UserHead) {
        this.UserHead = UserHead;
    }

    public String getShopPhoneNum() {
        return ShopPhoneNum;
    }

    public void setShopPhoneNum(String ShopPhoneNum) {
        this.ShopPhoneNum = ShopPhoneNum;
    }

    public String getCommentFavour() {
        return CommentFavour;
    }

    public void setCommentFavour(String CommentFavour) {
        this.CommentFavour = CommentFavour;
    }

    public String getCommentIsQuick() {
        return CommentIsQuick;
    }

    public void setCommentIsQuick(String CommentIsQuick) {
        this.CommentIsQuick = CommentIsQuick;
    }

    public List<CommentImageBean> getCommentImage() {
        return CommentImage;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through
     * getCommentImage.
     */
    public void setCommentImage(List<CommentImageBean> CommentImage) {
        this.CommentImage = CommentImage;
    }

    /**
     * Static nested class, so it can be created with new DianpcommentBean.CommentApplyBean()
     * without an outer bean. It holds one reply's author name, text and author id.
     */
    public static class CommentApplyBean {
        /**
         * UserName :
         * Content :
         * ComapplyUserId : 0
         */

        private String UserName;
        private String Content;
        /**
         * An int id defaults to 0, so a reply whose id was never set reads the same as one with id
         * 0.
         */
        private int ComapplyUserId;

        /**
         * Prints all three reply fields; the outer toString embeds this output after
         * CommentApply=.
         */
        @Override
        public String toString() {
            return "CommentApplyBean{" +
                    "UserName='" + UserName + '\'' +
                    ", Content='" + Content + '\'' +
                    ", ComapplyUserId=" + ComapplyUserId +
                    '}';
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getComapplyUserId() {
            return ComapplyUserId;
        }

        public void setComapplyUserId(int ComapplyUserId) {
            this.ComapplyUserId = ComapplyUserId;
        }
    }

    /**
     * Static nested holder of four image slots, each read and written by its own getter and
     * setter. The declaration order 4, 2, 3, 1 has no effect on behavior, and an unset slot reads
     * as null.
     */
    public static class CommentImageBean {
        private String CommentImage4;
        private String CommentImage2;
        private String CommentImage3;
        private String CommentImage1;

        public String getCommentImage4() {
            return CommentImage4;
        }

        public void setCommentImage4(String CommentImage4) {
            this.CommentImage4 = CommentImage4;
        }

        public String getCommentImage2() {
            return CommentImage2;
        }

        public void setCommentImage2(String CommentImage2) {
            this.CommentImage2 = CommentImage2;
        }

        public String getCommentImage3() {
            return CommentImage3;
        }

        public void setCommentImage3(String CommentImage3) {
            this.CommentImage3 = CommentImage3;
        }

        public String getCommentImage1() {
            return CommentImage1;
        }

        public void setCommentImage1(String CommentImage1) {
            this.CommentImage1 = CommentImage1;
        }
    }
}
