/*
 * One comment entry with read-only fields filled by Gson. Gson matches JSON keys to these
 * capitalised field names exactly, so renaming a field stops it from being filled. Image is a list
 * whose first element holds the four image addresses.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

/**
 * 一条"我的点评"（conCommentGetById 返回的 data[0].MyCommentN[0]），用 Gson 解析。
 * Image 是一个只有一项的数组，里面是 image1~image4 四个图片地址。
 */
public class ChaYouDPBean {
    private String Name;              // 点评对象的名称
    /**
     * A string as received, not a number; callers convert it if needed.
     */
    private String Fraction;          // 评分
    private String CommentContent;    // 点评内容，没有内容时为 "null"
    private String CommentDate;
    private String ObjectId;          // 点评对象（茶叶/店铺/茶园）的编号
    /**
     * Stays null if the key is absent; readers use element 0.
     */
    private List<ImageBean> Image;

    public String getName() {
        return Name;
    }

    public String getFraction() {
        return Fraction;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public List<ImageBean> getImage() {
        return Image;
    }

    public static class ImageBean {
        /**
         * Any of the four may be null when the key is missing.
         */
        private String image1;
        private String image2;
        private String image3;
        private String image4;

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getImage4() {
            return image4;
        }
    }
}
