/*
 * Holds a user record with profile, contact data, grade, password, a score, and shop and manor
 * ids, all as Strings with plain accessors. Its toString hides the password. Unlike User, it does
 * not implement Serializable, and it uses UserHead and UserFraction where User has UserHeader and
 * UserFaction, so moving data between the two means copying fields by hand.
 */
package com.example.gjj.pingcha.model;

public class UserBean {

    private String UserStyle;
    private String UserNickname;
    private String UserAge;
    private String UserSex;
    private String UserPass;
    private String UserEmail;
    private String UserPhone;
    private String UserId;
    private String UserArea;
    private String UserGrade;
    private String UserHead;
    private String UserIsMenber;
    private String UserAdress;
    /**
     * The score is a String, so numeric use needs Integer.parseInt or similar, which throws
     * NumberFormatException when the value is null or not a number.
     */
    private String UserFraction;
    /**
     * ShopId and ManorId are not included in toString, so neither appears in logs.
     */
    private String ShopId;
    private String ManorId;

    @Override
    public String toString() {
        // The password is masked: any non-null value prints as '******', and null prints as
        // 'null'.
        return "UserBean{" +
                "UserStyle='" + UserStyle + '\'' +
                ", UserNickname='" + UserNickname + '\'' +
                ", UserAge='" + UserAge + '\'' +
                ", UserSex='" + UserSex + '\'' +
                ", UserPass='" + (UserPass == null ? null : "******") + '\'' +
                ", UserEmail='" + UserEmail + '\'' +
                ", UserPhone='" + UserPhone + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserArea='" + UserArea + '\'' +
                ", UserGrade='" + UserGrade + '\'' +
                ", UserHead='" + UserHead + '\'' +
                ", UserIsMenber='" + UserIsMenber + '\'' +
                ", UserAdress='" + UserAdress + '\'' +
                ", UserFraction='" + UserFraction + '\'' +
                '}';
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getManorId() {
        return ManorId;
    }

    public void setManorId(String manorId) {
        ManorId = manorId;
    }

    public String getUserStyle() {
        return UserStyle;
    }

    /**
     * The parameter shadows the field, so the this. prefix is required. Dropping it would turn the
     * line into a self-assignment of the parameter and leave the field unchanged.
     */
    public void setUserStyle(String UserStyle) {
        this.UserStyle = UserStyle;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String UserNickname) {
        this.UserNickname = UserNickname;
    }

    public String getUserAge() {
        return UserAge;
    }

    public void setUserAge(String UserAge) {
        this.UserAge = UserAge;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String UserSex) {
        this.UserSex = UserSex;
    }

    /**
     * Returns the raw password; only toString hides it.
     */
    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String UserPass) {
        this.UserPass = UserPass;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String UserEmail) {
        this.UserEmail = UserEmail;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String UserArea) {
        this.UserArea = UserArea;
    }

    public String getUserGrade() {
        return UserGrade;
    }

    public void setUserGrade(String UserGrade) {
        this.UserGrade = UserGrade;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String UserHead) {
        this.UserHead = UserHead;
    }

    public String getUserIsMenber() {
        return UserIsMenber;
    }

    public void setUserIsMenber(String UserIsMenber) {
        this.UserIsMenber = UserIsMenber;
    }

    public String getUserAdress() {
        return UserAdress;
    }

    public void setUserAdress(String UserAdress) {
        this.UserAdress = UserAdress;
    }

    public String getUserFraction() {
        return UserFraction;
    }

    public void setUserFraction(String UserFraction) {
        this.UserFraction = UserFraction;
    }
}
