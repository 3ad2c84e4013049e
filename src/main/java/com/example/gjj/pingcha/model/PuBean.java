/*
 * Holds one shop record as plain mutable state: fourteen private fields, each read and written
 * only through its own getter and setter, plus a toString for logging. Nothing validates or
 * converts values, so a setter stores exactly what it is given and the matching getter hands it
 * straight back. Numeric fields are ints and read 0 until set, while text fields read null until
 * set.
 */
package com.example.gjj.pingcha.model;

public class PuBean {
    /**
     * As an int, an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int ShopId;
    private String UserHead;
    /**
     * ShopTotleViewNum, ShopFraction, ShopDayViewNum and ShopGrade are also ints with the same 0
     * default, whereas the Shop class keeps its fraction and grade as Strings, so copying between
     * the two needs Integer.parseInt or String.valueOf.
     */
    private int ShopTotleViewNum;
    private String UserUpdateStates;
    private String UserStyle;
    private String ShopAdress;
    private String UserIsMenber;
    private String GradeName;
    private String ShopMainPhoto;
    private String ShopName;
    private int ShopFraction;
    private int ShopDayViewNum;
    private int ShopGrade;
    /**
     * Rank is text rather than an int, and it is the one field the toString below leaves out.
     */
    private String Rank;

    public String getRank() {
        return Rank;
    }
    public void setRank(String rank) {
        Rank = rank;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null String field prints as 'null' inside its
        // quotes. For example, with only ShopId set to 7 the output starts PuBean{ShopId=7,
        // UserHead='null', ShopTotleViewNum=0. Rank does not appear in this string, so read it
        // with getRank.
        return "PuBean{" +
                "ShopId=" + ShopId +
                ", UserHead='" + UserHead + '\'' +
                ", ShopTotleViewNum=" + ShopTotleViewNum +
                ", UserUpdateStates='" + UserUpdateStates + '\'' +
                ", UserStyle='" + UserStyle + '\'' +
                ", ShopAdress='" + ShopAdress + '\'' +
                ", UserIsMenber='" + UserIsMenber + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", ShopMainPhoto='" + ShopMainPhoto + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", ShopFraction=" + ShopFraction +
                ", ShopDayViewNum=" + ShopDayViewNum +
                ", ShopGrade=" + ShopGrade +
                '}';
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String UserHead) {
        this.UserHead = UserHead;
    }

    public int getShopTotleViewNum() {
        return ShopTotleViewNum;
    }

    public void setShopTotleViewNum(int ShopTotleViewNum) {
        this.ShopTotleViewNum = ShopTotleViewNum;
    }

    public String getUserUpdateStates() {
        return UserUpdateStates;
    }

    public void setUserUpdateStates(String UserUpdateStates) {
        this.UserUpdateStates = UserUpdateStates;
    }

    public String getUserStyle() {
        return UserStyle;
    }

    public void setUserStyle(String UserStyle) {
        this.UserStyle = UserStyle;
    }

    public String getShopAdress() {
        return ShopAdress;
    }

    public void setShopAdress(String ShopAdress) {
        this.ShopAdress = ShopAdress;
    }

    public String getUserIsMenber() {
        return UserIsMenber;
    }

    public void setUserIsMenber(String UserIsMenber) {
        this.UserIsMenber = UserIsMenber;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getShopMainPhoto() {
        return ShopMainPhoto;
    }

    public void setShopMainPhoto(String ShopMainPhoto) {
        this.ShopMainPhoto = ShopMainPhoto;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public int getShopFraction() {
        return ShopFraction;
    }

    public void setShopFraction(int ShopFraction) {
        this.ShopFraction = ShopFraction;
    }

    public int getShopDayViewNum() {
        return ShopDayViewNum;
    }

    public void setShopDayViewNum(int ShopDayViewNum) {
        this.ShopDayViewNum = ShopDayViewNum;
    }

    public int getShopGrade() {
        return ShopGrade;
    }

    public void setShopGrade(int ShopGrade) {
        this.ShopGrade = ShopGrade;
    }
}
