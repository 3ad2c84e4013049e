/*
 * Holds one collected entry in a flat bean: shop name, head image, main photo, summary and id next
 * to manor id, name, head image and summary, plus a CollectType flag. Getters and setters are
 * unchecked, so setting the manor fields never clears the shop fields, or the reverse. toString
 * prints all ten fields on one line.
 */
package com.example.gjj.pingcha.model;

public class CollectShopYuan {
    private String ShopName;
    private String ShopHeadImage;

    /**
     * Reads fields declared further down, which Java allows because instance fields are in scope
     * across the whole class; a fresh bean prints ShopId=0, ManorId=0, CollectType=0 and 'null'
     * for each string.
     */
    @Override
    public String toString() {
        return "CollectShopYuan{" +
                "ShopName='" + ShopName + '\'' +
                ", ShopHeadImage='" + ShopHeadImage + '\'' +
                ", ShopMainPhoto='" + ShopMainPhoto + '\'' +
                ", ShopId=" + ShopId +
                ", ShopSummay='" + ShopSummay + '\'' +
                ", ManorId=" + ManorId +
                ", ManorName='" + ManorName + '\'' +
                ", ManorHeadImage='" + ManorHeadImage + '\'' +
                ", CollectType=" + CollectType +
                ", ManorSummary='" + ManorSummary + '\'' +
                '}';
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopHeadImage() {
        return ShopHeadImage;
    }

    public void setShopHeadImage(String shopHeadImage) {
        ShopHeadImage = shopHeadImage;
    }

    public String getShopMainPhoto() {
        return ShopMainPhoto;
    }

    public void setShopMainPhoto(String shopMainPhoto) {
        ShopMainPhoto = shopMainPhoto;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    /**
     * These fields are declared after their accessors; placement has no effect on behaviour.
     */
    private String ShopMainPhoto;


    private String ShopSummay;
    private int ShopId;

    public String getShopSummay() {
        return ShopSummay;
    }

    public void setShopSummay(String shopSummay) {
        ShopSummay = shopSummay;
    }

    public int getManorId() {
        return ManorId;
    }

    public void setManorId(int manorId) {
        ManorId = manorId;
    }

    public String getManorName() {
        return ManorName;
    }

    public void setManorName(String manorName) {
        ManorName = manorName;
    }

    public String getManorHeadImage() {
        return ManorHeadImage;
    }

    public void setManorHeadImage(String manorHeadImage) {
        ManorHeadImage = manorHeadImage;
    }

    public int getCollectType() {
        return CollectType;
    }

    /**
     * Any int is stored; nothing here checks that the value matches one of the documented type
     * codes.
     */
    public void setCollectType(int collectType) {
        CollectType = collectType;
    }

    public String getManorSummary() {
        return ManorSummary;
    }

    public void setManorSummary(String manorSummary) {
        ManorSummary = manorSummary;
    }

    private int ManorId;
    private String ManorName;              //昵称
    private String ManorHeadImage;        //微信头像
    private int CollectType;               // type标识  1 店铺 0 茶园
    private String ManorSummary;
}
