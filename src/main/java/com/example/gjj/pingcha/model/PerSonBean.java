/*
 * Holds one user's profile in twenty-two fields: five int (the two view counts, the id,
 * UserIsMember and the total score) and the rest String. Accessors store and return values
 * unchanged, and toString prints the profile on one line with the password masked. There is no
 * validation or derived state.
 */
package com.example.gjj.pingcha.model;

/**
 * 个人信息
 */

public class PerSonBean {
    /**
     * UserStyle, UserGroup, GradeName and UserGrade accept any String; no list of allowed values
     * is checked.
     */
    private String UserStyle;   // 用户身份（茶人，消费者）
    private String UserTeaName; // 代表茶
    private String UserNickname;    // 昵称
    private String UserUpdateStates;    // 更新状态
    /**
     * Age is text, so comparisons or arithmetic need parsing and must cope with null or
     * non-numeric values.
     */
    private String UserAge; // 年龄
    private String UserSex; // 性别
    /**
     * getUserPass returns the stored value unchanged; only toString replaces it with a mask.
     */
    private String UserPass;
    private String UserEmail;
    private int UserTotleViewNum;
    private String UserGroup;   // 用户等级（新人，...）
    private String GradeName;   // 荣誉头衔
    private String UserPhone;   // 电话号码
    /**
     * The id is an int here, whereas Manor keeps UserId as a String.
     */
    private int UserId; // 用户编号
    private String UserGrade;   // 荣誉称号
    private String UserArea;    // 用户所属地区
    /**
     * The head image value is stored as given, with no path handling.
     */
    private String UserHead;    // 头像
    /**
     * UserIsMember (int) and UserIsMenber (String) are two independent fields with their own
     * accessors. Setting one never changes the other, so code reading membership must know which
     * one was filled.
     */
    private int UserIsMember;
    private String UserIsMenber;    // 判断用户是否为会员
    /**
     * UserToDayViewNum and UserTotleViewNum are separate ints defaulting to 0, with no rule
     * linking them.
     */
    private int UserToDayViewNum;
    private int UserFraction;   // 总分数
    private String UserAdress;  // 联系方式
    /**
     * Rank is kept as text, unlike MyPuBean's int ShopAreaRank.
     */
    private String Rank;    // 排名

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getUserStyle() {
        return UserStyle;
    }

    public void setUserStyle(String userStyle) {
        UserStyle = userStyle;
    }

    public String getUserTeaName() {
        return UserTeaName;
    }

    public void setUserTeaName(String userTeaName) {
        UserTeaName = userTeaName;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    public String getUserUpdateStates() {
        return UserUpdateStates;
    }

    public void setUserUpdateStates(String userUpdateStates) {
        UserUpdateStates = userUpdateStates;
    }

    public String getUserAge() {
        return UserAge;
    }

    public void setUserAge(String userAge) {
        UserAge = userAge;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        UserPass = userPass;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public int getUserTotleViewNum() {
        return UserTotleViewNum;
    }

    public void setUserTotleViewNum(int userTotleViewNum) {
        UserTotleViewNum = userTotleViewNum;
    }

    public String getUserGroup() {
        return UserGroup;
    }

    public void setUserGroup(String userGroup) {
        UserGroup = userGroup;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserGrade() {
        return UserGrade;
    }

    public void setUserGrade(String userGrade) {
        UserGrade = userGrade;
    }

    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String userArea) {
        UserArea = userArea;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    public int getUserIsMember() {
        return UserIsMember;
    }

    public void setUserIsMember(int userIsMember) {
        UserIsMember = userIsMember;
    }

    public String getUserIsMenber() {
        return UserIsMenber;
    }

    public void setUserIsMenber(String userIsMenber) {
        UserIsMenber = userIsMenber;
    }

    public int getUserToDayViewNum() {
        return UserToDayViewNum;
    }

    public void setUserToDayViewNum(int userToDayViewNum) {
        UserToDayViewNum = userToDayViewNum;
    }

    public int getUserFraction() {
        return UserFraction;
    }

    /**
     * Accepts any int, including negative totals.
     */
    public void setUserFraction(int userFraction) {
        UserFraction = userFraction;
    }

    public String getUserAdress() {
        return UserAdress;
    }

    public void setUserAdress(String userAdress) {
        UserAdress = userAdress;
    }

    /**
     * Concatenates UserStyle through UserAdress in declaration order. The conditional prints six
     * asterisks whenever a password is set, so "abc" and a long password both appear as
     * UserPass='******'. A null password appears as UserPass='null', showing only whether one was
     * set.
     */
    @Override
    public String toString() {
        return "PerSonBean{" +
                "UserStyle='" + UserStyle + '\'' +
                ", UserTeaName='" + UserTeaName + '\'' +
                ", UserNickname='" + UserNickname + '\'' +
                ", UserUpdateStates='" + UserUpdateStates + '\'' +
                ", UserAge='" + UserAge + '\'' +
                ", UserSex='" + UserSex + '\'' +
                ", UserPass='" + (UserPass == null ? null : "******") + '\'' +
                ", UserEmail='" + UserEmail + '\'' +
                ", UserTotleViewNum=" + UserTotleViewNum +
                ", UserGroup='" + UserGroup + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", UserPhone='" + UserPhone + '\'' +
                ", UserId=" + UserId +
                ", UserGrade='" + UserGrade + '\'' +
                ", UserArea='" + UserArea + '\'' +
                ", UserHead='" + UserHead + '\'' +
                ", UserIsMember=" + UserIsMember +
                ", UserIsMenber='" + UserIsMenber + '\'' +
                ", UserToDayViewNum=" + UserToDayViewNum +
                ", UserFraction=" + UserFraction +
                ", UserAdress='" + UserAdress + '\'' +
                '}';
    }
}
