/*
 * Holds one shop record of twenty-five fields, mixing int counters, scores and ranks with String
 * text, image paths and several values that read as numbers. Each field has a plain getter and
 * setter that keep values as given, and toString writes every field on one line; no field depends
 * on another and nothing checks ranges.
 */
package com.example.gjj.pingcha.model;

public class MyPuBean {
    /**
     * Int fields default to 0, so a 0 from a getter cannot be told apart from a value that was
     * never set.
     */
    private int ShopTotleViewNum;   // 总浏览量
    private String ShopHeadImage;   // 头像
    private String ShopAddress;     // 详细地址
    /**
     * ShopPeriodPoint, ShopStarLevel and ShopGrade accept any int; no range is enforced on these
     * scores.
     */
    private int ShopPeriodPoint;    // 园子卫生评分
    private String ShopPhone;   // 联系电话
    private String Name;    // 名字
    private int ShopStarLevel;  // 荣誉评价
    /**
     * The five tea slots are separate Strings rather than a collection, declared in the order 1,
     * 3, 2, 5, 4. Code reading all of them must call each getter and skip nulls itself.
     */
    private String ShopTea1;    // 代表茶 5类
    private String MiniPhoto;   // 园子小图
    private int ShopGrade;  // 用户等级
    private int ShopAreaRank;   // 地区排名
    private String ShopTea3;
    private String ShopTea2;
    private String ShopTea5;
    private String ShopTea4;
    /**
     * CommentNumber, Average and Favour hold text even though their comments describe a count, a
     * mean and a like count, so arithmetic on them needs parsing that copes with null or
     * non-numeric content.
     */
    private String CommentNumber;   // 评论数量
    private String Average; // 平均分
    private int ShopFraction;   // 总分
    private String Favour;  // 点赞数
    /**
     * ShopUserId is an int while Id is a String; the two are separate identifiers and neither is
     * derived from the other here.
     */
    private int ShopUserId; // 商店编号
    private String Summary; // 发帖区 简介
    private String MainPhoto;   // 园子大图
    /**
     * No rule ties ShopDayViewNum to ShopTotleViewNum; either setter accepts any int, including
     * negative values or a daily count larger than the total.
     */
    private int ShopDayViewNum; // 每天浏览量
    private String Id;  // 园子编号
    private String OtherPhoto;  // 其他图片

    /**
     * Emits all twenty-five fields in declaration order, Strings in single quotes and ints bare,
     * so an empty instance prints ShopTotleViewNum=0, ShopHeadImage='null' and so on. A field
     * added later appears here only if this concatenation is extended by hand.
     */
    @Override
    public String toString() {
        return "MyPuBean{" +
                "ShopTotleViewNum=" + ShopTotleViewNum +
                ", ShopHeadImage='" + ShopHeadImage + '\'' +
                ", ShopAddress='" + ShopAddress + '\'' +
                ", ShopPeriodPoint=" + ShopPeriodPoint +
                ", ShopPhone='" + ShopPhone + '\'' +
                ", Name='" + Name + '\'' +
                ", ShopStarLevel=" + ShopStarLevel +
                ", ShopTea1='" + ShopTea1 + '\'' +
                ", MiniPhoto='" + MiniPhoto + '\'' +
                ", ShopGrade=" + ShopGrade +
                ", ShopAreaRank=" + ShopAreaRank +
                ", ShopTea3='" + ShopTea3 + '\'' +
                ", ShopTea2='" + ShopTea2 + '\'' +
                ", ShopTea5='" + ShopTea5 + '\'' +
                ", ShopTea4='" + ShopTea4 + '\'' +
                ", CommentNumber='" + CommentNumber + '\'' +
                ", Average='" + Average + '\'' +
                ", ShopFraction=" + ShopFraction +
                ", Favour='" + Favour + '\'' +
                ", ShopUserId=" + ShopUserId +
                ", Summary='" + Summary + '\'' +
                ", MainPhoto='" + MainPhoto + '\'' +
                ", ShopDayViewNum=" + ShopDayViewNum +
                ", Id='" + Id + '\'' +
                ", OtherPhoto='" + OtherPhoto + '\'' +
                '}';
    }

    public int getShopTotleViewNum() {
        return ShopTotleViewNum;
    }

    public void setShopTotleViewNum(int shopTotleViewNum) {
        ShopTotleViewNum = shopTotleViewNum;
    }

    public String getShopHeadImage() {
        return ShopHeadImage;
    }

    public void setShopHeadImage(String shopHeadImage) {
        ShopHeadImage = shopHeadImage;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public int getShopPeriodPoint() {
        return ShopPeriodPoint;
    }

    public void setShopPeriodPoint(int shopPeriodPoint) {
        ShopPeriodPoint = shopPeriodPoint;
    }

    public String getShopPhone() {
        return ShopPhone;
    }

    public void setShopPhone(String shopPhone) {
        ShopPhone = shopPhone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getShopStarLevel() {
        return ShopStarLevel;
    }

    public void setShopStarLevel(int shopStarLevel) {
        ShopStarLevel = shopStarLevel;
    }

    public String getShopTea1() {
        return ShopTea1;
    }

    public void setShopTea1(String shopTea1) {
        ShopTea1 = shopTea1;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String miniPhoto) {
        MiniPhoto = miniPhoto;
    }

    public int getShopGrade() {
        return ShopGrade;
    }

    public void setShopGrade(int shopGrade) {
        ShopGrade = shopGrade;
    }

    public int getShopAreaRank() {
        return ShopAreaRank;
    }

    public void setShopAreaRank(int shopAreaRank) {
        ShopAreaRank = shopAreaRank;
    }

    public String getShopTea3() {
        return ShopTea3;
    }

    public void setShopTea3(String shopTea3) {
        ShopTea3 = shopTea3;
    }

    public String getShopTea2() {
        return ShopTea2;
    }

    public void setShopTea2(String shopTea2) {
        ShopTea2 = shopTea2;
    }

    public String getShopTea5() {
        return ShopTea5;
    }

    public void setShopTea5(String shopTea5) {
        ShopTea5 = shopTea5;
    }

    public String getShopTea4() {
        return ShopTea4;
    }

    public void setShopTea4(String shopTea4) {
        ShopTea4 = shopTea4;
    }

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        CommentNumber = commentNumber;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public int getShopFraction() {
        return ShopFraction;
    }

    public void setShopFraction(int shopFraction) {
        ShopFraction = shopFraction;
    }

    public String getFavour() {
        return Favour;
    }

    public void setFavour(String favour) {
        Favour = favour;
    }

    public int getShopUserId() {
        return ShopUserId;
    }

    public void setShopUserId(int shopUserId) {
        ShopUserId = shopUserId;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * MainPhoto, MiniPhoto and OtherPhoto are stored exactly as received, with nothing prepended
     * or resolved.
     */
    public String getMainPhoto() {
        return MainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        MainPhoto = mainPhoto;
    }

    public int getShopDayViewNum() {
        return ShopDayViewNum;
    }

    public void setShopDayViewNum(int shopDayViewNum) {
        ShopDayViewNum = shopDayViewNum;
    }

    public String getId() {
        return Id;
    }

    /**
     * Accepts any String, including empty or null; no format is checked.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getOtherPhoto() {
        return OtherPhoto;
    }

    public void setOtherPhoto(String otherPhoto) {
        OtherPhoto = otherPhoto;
    }
}
