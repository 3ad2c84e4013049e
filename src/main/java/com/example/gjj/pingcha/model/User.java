/*
 * Carries a user's profile, contact data, grade and password, all as Strings behind plain
 * accessors, and can be written with Java object serialization. toString prints every field but
 * hides the password's value.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and streams written with the older shape then
 * fail to deserialize with InvalidClassException.
 */
public class User implements Serializable{
    private String UserGrade;
    private String UserId;
    private String UserEmail;
    private String UserFaction;
    private String UserNickname;
    private String UserPhone;
    private String UserHeader;
    private String UserSex;
    private String UserStyle;
    private String UserAdress;
    /**
     * Age is kept as a String, so arithmetic needs parsing first, and compared as text "9" sorts
     * after "10".
     */
    private String UserAge;
    private String UserIsMenber;
    private String UserArea;
    /**
     * This field is not transient, so the password is written into the serialized form along with
     * every other field.
     */
    private String UserPass;
    /**
     * Two fields share one declaration, and both start as null.
     */
    private String GradeName,UserTeaName;

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getUserTeaName() {
        return UserTeaName;
    }

    public void setUserTeaName(String userTeaName) {
        UserTeaName = userTeaName;
    }

    public String getUserStyle() {
        return UserStyle;
    }

    public void setUserStyle(String userStyle) {
        UserStyle = userStyle;
    }

    public String getUserAge() {
        return UserAge;
    }

    public void setUserAge(String userAge) {
        UserAge = userAge;
    }

    public String getUserIsMenber() {
        return UserIsMenber;
    }

    public void setUserIsMenber(String userIsMenber) {
        UserIsMenber = userIsMenber;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public String getUserHeader() {
        return UserHeader;
    }

    public void setUserHeader(String userHeader) {
        UserHeader = userHeader;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    /**
     * Returns the stored value unchanged; only toString masks it.
     */
    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        UserPass = userPass;
    }

    public String getUserAdress() {
        return UserAdress;
    }

    public void setUserAdress(String userAdress) {
        UserAdress = userAdress;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String userArea) {
        UserArea = userArea;
    }

    public String getUserFaction() {
        return UserFaction;
    }

    public void setUserFaction(String userFaction) {
        UserFaction = userFaction;
    }

    public String getUserGrade() {
        return UserGrade;
    }

    public void setUserGrade(String userGrade) {
        UserGrade = userGrade;
    }

    @Override
    public String toString() {
        // Any non-null password prints as ****** whatever its length. For example, "abc" and a
        // 20-character value both print UserPass='******', while null prints UserPass='null', so
        // logs only show whether a password is present.
        return "User{" +
                "UserGrade='" + UserGrade + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserEmail='" + UserEmail + '\'' +
                ", UserFaction='" + UserFaction + '\'' +
                ", UserNickname='" + UserNickname + '\'' +
                ", UserPhone='" + UserPhone + '\'' +
                ", UserHeader='" + UserHeader + '\'' +
                ", UserSex='" + UserSex + '\'' +
                ", UserStyle='" + UserStyle + '\'' +
                ", UserAdress='" + UserAdress + '\'' +
                ", UserAge='" + UserAge + '\'' +
                ", UserIsMenber='" + UserIsMenber + '\'' +
                ", UserArea='" + UserArea + '\'' +
                ", UserPass='" + (UserPass == null ? null : "******") + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", UserTeaName='" + UserTeaName + '\'' +
                '}';
    }
}
