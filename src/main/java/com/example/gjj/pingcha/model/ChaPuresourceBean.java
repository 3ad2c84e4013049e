/*
 * Carries a record of int ids and scores, photos, text, contact data, region and rank strings, and
 * the MajorTea1 to MajorTea5 slots. Each field has a plain getter and setter with no checks, so
 * the bean holds only what its caller sets. Int fields read 0 and string fields read null until
 * assigned, and callers must tell these defaults apart from real values themselves.
 */
package com.example.gjj.pingcha.model;

/**
 * Equality and printing fall back to Object, so two beans with the same field values are not
 * equal() and print only as an identity string.
 */
public class ChaPuresourceBean {

    /**
     * ShopUserId and ShopId are ints, so an id that was never set reads as 0 rather than null.
     */
    private int ShopUserId;
    private String Phone;
    private String Adress;
    private String MiniPhoto;
    private String UserHead;
    private String Summary;
    private String    MainPhoto;
    private int ShopGrade;       // 有无
    private int ShopId;
    private String OtherPhoto;
    /**
     * ShopFraction is an int, so a value with a decimal part cannot be held and must be converted
     * before it is stored.
     */
    private int ShopFraction;
    /**
     * The five MajorTea slots are independent strings; nothing keeps them ordered or requires
     * earlier slots to be filled before later ones.
     */
    private String MajorTea3  ;
    private String MajorTea4  ;
    private String MajorTea5  ;
    private String MajorTea1  ;
    private String Name  ;
    private String MajorTea2  ;

    /**
     * UserLONG and UserLAT are kept as strings with no parsing; a caller that needs numbers must
     * convert them and handle null or malformed text itself.
     */
    private String UserLONG ;
    private String UserLAT ;

    /**
     * These accessors sit between field declarations; field placement has no effect on how they
     * behave.
     */
    public String getUserLAT() {
        return UserLAT;
    }

    public void setUserLAT(String userLAT) {
        UserLAT = userLAT;
    }

    /**
     * ShopFullAddress is separate from Adress; nothing here builds one from the other, so each
     * must be set on its own.
     */
    private String ShopFullAddress;

    public String getShopFullAddress() {
        return ShopFullAddress;
    }

    public void setShopFullAddress(String shopFullAddress) {
        ShopFullAddress = shopFullAddress;
    }

    private String Province;
    /**
     * ShopAreaRank is text, so comparing two ranks directly puts "10" before "2".
     */
    private String ShopAreaRank;
    private String ShopArea;
    /**
     * Telephone and Phone are separate fields; neither setter copies its value into the other.
     */
    private String Telephone;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getShopAreaRank() {
        return ShopAreaRank;
    }

    public void setShopAreaRank(String shopAreaRank) {
        ShopAreaRank = shopAreaRank;
    }

    public String getShopArea() {
        return ShopArea;
    }

    public void setShopArea(String shopArea) {
        ShopArea = shopArea;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getShopUserId() {
        return ShopUserId;
    }

    public void setShopUserId(int shopUserId) {
        ShopUserId = shopUserId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String miniPhoto) {
        MiniPhoto = miniPhoto;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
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

    public int getShopGrade() {
        return ShopGrade;
    }

    public void setShopGrade(int shopGrade) {
        ShopGrade = shopGrade;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public String getOtherPhoto() {
        return OtherPhoto;
    }

    public void setOtherPhoto(String otherPhoto) {
        OtherPhoto = otherPhoto;
    }



    public int getShopFraction() {
        return ShopFraction;
    }

    public void setShopFraction(int shopFraction) {
        ShopFraction = shopFraction;
    }

    public String getMajorTea3() {
        return MajorTea3;
    }

    public void setMajorTea3(String majorTea3) {
        MajorTea3 = majorTea3;
    }

    public String getMajorTea4() {
        return MajorTea4;
    }

    public void setMajorTea4(String majorTea4) {
        MajorTea4 = majorTea4;
    }

    public String getMajorTea5() {
        return MajorTea5;
    }

    public void setMajorTea5(String majorTea5) {
        MajorTea5 = majorTea5;
    }

    public String getMajorTea1() {
        return MajorTea1;
    }

    public void setMajorTea1(String majorTea1) {
        MajorTea1 = majorTea1;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMajorTea2() {
        return MajorTea2;
    }

    public void setMajorTea2(String majorTea2) {
        MajorTea2 = majorTea2;
    }

    public String getUserLONG() {
        return UserLONG;
    }

    public void setUserLONG(String userLONG) {
        UserLONG = userLONG;
    }
}
