/*
 * Holds one grower's profile as eight String fields. Each field has a getter and setter that store
 * and return the value exactly as given, with no checks, conversion or shared state, so every
 * field starts as null and stays null until its setter runs.
 */
package com.example.gjj.pingcha.model;

/**
 * 园户信息
 */
public class Manor {

    //园户ID
    private String UserId;
    //园户昵称
    private String UserNickname;
    //联系方式
    private String UserAdress;
    //代表茶（品种）
    private String UserTeaName;
    //效力企业
    private String UserFaction;
    //荣誉等级
    private String UserGrade;
    //头像
    private String UserHead;
    //地区
    private String UserArea;


    /**
     * UserArea's accessors sit above the others although the field is declared last; member order
     * has no effect on behaviour.
     */
    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String userArea) {
        UserArea = userArea;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * UserId is a String here, while ManorListBean and PerSonBean keep their ids as int, so an id
     * moved between these classes has to be converted and checked for null or non-numeric text.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    public String getUserAdress() {
        return UserAdress;
    }

    public void setUserAdress(String userAdress) {
        UserAdress = userAdress;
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

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    public String getUserTeaName() {
        return UserTeaName;
    }

    public void setUserTeaName(String userTeaName) {
        UserTeaName = userTeaName;
    }


}
