/*
 * Carries the detail view of one entry as two parallel field groups, Shop-prefixed values and
 * Manor-prefixed values, alongside shared ones such as Name, Summary, the photo fields and
 * CommentNumber. Each field has one getter and one setter that store and return the value
 * unchanged, with no checks and no link between the groups, so filling one group leaves the other
 * at its defaults. All Manor fields are Strings, while several Shop fields are ints, so the same
 * kind of value can need different handling on each side. There is no toString, so printing an
 * instance gives only Object's default class name and hash.
 */
package com.example.gjj.pingcha.model;

public class PuIntro {
    private String Name;
    private String Favour;
    /**
     * ShopStarLevel, ShopUserId, ShopGrade, ShopPeriodPoint and ShopAreaRank are ints and read 0
     * when never set; since 0 is also a storable value, it cannot mark a missing value.
     */
    private int ShopStarLevel;
    /**
     * ShopTea1 to ShopTea5 are five separate slots rather than a list, so code reading them has to
     * check each one, and an unset slot is null.
     */
    private String ShopTea1;
    private String ShopTea2;
    private int ShopUserId;
    private String MiniPhoto;
    /**
     * Average, Id and CommentNumber are Strings; turning them into numbers, e.g.
     * Integer.parseInt("12") giving 12, throws NumberFormatException on null or non-numeric text.
     */
    private String Average;
    private String Summary;
    private String MainPhoto;
    /**
     * Id is a String while ShopUserId is an int, so the two cannot be compared directly without
     * converting one of them.
     */
    private String Id;
    private String ShopAddress;
    private String ShopPhone;
    private String OtherPhoto;
    private String Share;
    private String ShopTea3;
    private int ShopGrade;
    private int ShopPeriodPoint;
    private int ShopAreaRank;
    private String ShopTea4;
    private String ShopTea5;
    private String CommentNumber;
    /**
     * ShopIsPersonal and ManorIsPersonal are Strings, not booleans; the setter stores whatever
     * text it receives, so callers must agree on the exact values they compare against.
     */
    private String ShopIsPersonal;
    private String ManorIsPersonal;

    public String getManorIsPersonal() {
        return ManorIsPersonal;
    }

    public void setManorIsPersonal(String manorIsPersonal) {
        ManorIsPersonal = manorIsPersonal;
    }

    public String getShopIsPersonal() {
        return ShopIsPersonal;
    }

    public void setShopIsPersonal(String shopIsPersonal) {
        ShopIsPersonal = shopIsPersonal;
    }

    /**
     * The Manor accessors sit above the Manor field declarations at the bottom of the class; Java
     * allows members in any order, so moving them changes nothing.
     */
    public String getManorAddress() {
        return ManorAddress;
    }

    public void setManorAddress(String manorAddress) {
        ManorAddress = manorAddress;
    }

    public String getManorFraction() {
        return ManorFraction;
    }

    public void setManorFraction(String manorFraction) {
        ManorFraction = manorFraction;
    }

    public String getManorPhone() {
        return ManorPhone;
    }

    public void setManorPhone(String manorPhone) {
        ManorPhone = manorPhone;
    }

    public String getManorTea1() {
        return ManorTea1;
    }

    public void setManorTea1(String manorTea1) {
        ManorTea1 = manorTea1;
    }

    public String getManorTea2() {
        return ManorTea2;
    }

    public void setManorTea2(String manorTea2) {
        ManorTea2 = manorTea2;
    }

    public String getManorTea3() {
        return ManorTea3;
    }

    public void setManorTea3(String manorTea3) {
        ManorTea3 = manorTea3;
    }

    public String getManorTea4() {
        return ManorTea4;
    }

    public void setManorTea4(String manorTea4) {
        ManorTea4 = manorTea4;
    }

    public String getManorTea5() {
        return ManorTea5;
    }

    public void setManorTea5(String manorTea5) {
        ManorTea5 = manorTea5;
    }

    public String getManorGrade() {
        return ManorGrade;
    }

    public void setManorGrade(String manorGrade) {
        ManorGrade = manorGrade;
    }

    public String getManorUserId() {
        return ManorUserId;
    }

    public void setManorUserId(String manorUserId) {
        ManorUserId = manorUserId;
    }

    public String getManorDayViewNum() {
        return ManorDayViewNum;
    }

    public void setManorDayViewNum(String manorDayViewNum) {
        ManorDayViewNum = manorDayViewNum;
    }

    public String getManorAreaRank() {
        return ManorAreaRank;
    }

    public void setManorAreaRank(String manorAreaRank) {
        ManorAreaRank = manorAreaRank;
    }

    /**
     * These twelve fields, like ManorIsPersonal above, are all Strings, including ManorGrade,
     * ManorUserId and ManorAreaRank, whose Shop counterparts are ints. ManorFraction and
     * ManorDayViewNum have no Shop-named counterpart in this class.
     */
    private String ManorAddress;
    private String ManorFraction;
    private String ManorPhone;
    private String ManorTea1;
    private String ManorTea2;
    private String ManorTea3;
    private String ManorTea4;
    private String ManorTea5;
    private String ManorGrade;
    private String ManorUserId;
    private String ManorDayViewNum;
    private String ManorAreaRank;





    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        CommentNumber = commentNumber;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    /**
     * ShopPeriodPoint and ShopStarLevel have no Manor counterpart, so only the Shop side carries
     * them.
     */
    public int getShopPeriodPoint() {
        return ShopPeriodPoint;
    }

    public void setShopPeriodPoint(int shopPeriodPoint) {
        ShopPeriodPoint = shopPeriodPoint;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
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

    public String getFavour() {
        return Favour;
    }

    public void setFavour(String favour) {
        Favour = favour;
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



    /**
     * Returns 0 when no user id has been set, the int default, while getManorUserId returns null
     * in the same case.
     */
    public int getShopUserId() {
        return ShopUserId;
    }

    public void setShopUserId(int shopUserId) {
        ShopUserId = shopUserId;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String miniPhoto) {
        MiniPhoto = miniPhoto;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getMainPhoto() {
        return MainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        MainPhoto = mainPhoto;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getShare() {
        return Share;
    }

    public void setShare(String share) {
        Share = share;
    }

    public String getShopTea2() {
        return ShopTea2;
    }

    public void setShopTea2(String shopTea2) {
        ShopTea2 = shopTea2;
    }

    public String getOtherPhoto() {
        return OtherPhoto;
    }

    public void setOtherPhoto(String otherPhoto) {
        OtherPhoto = otherPhoto;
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
}
