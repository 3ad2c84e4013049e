/*
 * Holds one shop entry as ten String fields plus a List of String, with plain accessors and a
 * toString that prints all eleven. It implements Serializable, so Java serialization can write an
 * instance only if the list object it holds is itself serializable. Setters store values
 * unchanged, with no checks or conversion.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable{
    /**
     * ShopId, ShopFraction, ShopGrade and Ranking are Strings here, while PuBean and ShopListBean
     * keep ShopId, ShopFraction and ShopGrade as ints; copying between them needs Integer.parseInt
     * or String.valueOf.
     */
    private String ShopId;
    private String ShopName;
    private String ShopFraction;
    private String ShopGrade;
    private String ShopAdress;
    private String ShopMiniPhoto;
    /**
     * repersentTea is a single String and repersentTeaList a separate list; neither setter derives
     * one from the other.
     */
    private String repersentTea;
    private String Ranking;
    /**
     * Coordinates are kept as text, so distance maths must parse them first, e.g.
     * Double.parseDouble("30.5") gives 30.5, while a null value throws.
     */
    private String latitude;
    private String Longitude;

    @Override
    public String toString() {
        // The list is printed through its own toString, and a null list prints as
        // repersentTeaList=null.
        return "Shop{" +
                "ShopId='" + ShopId + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", ShopFraction='" + ShopFraction + '\'' +
                ", ShopGrade='" + ShopGrade + '\'' +
                ", ShopAdress='" + ShopAdress + '\'' +
                ", ShopMiniPhoto='" + ShopMiniPhoto + '\'' +
                ", repersentTea='" + repersentTea + '\'' +
                ", Ranking='" + Ranking + '\'' +
                ", latitude='" + latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", repersentTeaList=" + repersentTeaList +
                '}';
    }

    public List<String> getRepersentTeaList() {
        return repersentTeaList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up in
     * this Shop and in its toString.
     */
    public void setRepersentTeaList(List<String> repersentTeaList) {
        this.repersentTeaList = repersentTeaList;
    }

    private List<String> repersentTeaList;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    public String getRepersentTea() {
        return repersentTea;
    }

    public void setRepersentTea(String repersentTea) {
        this.repersentTea = repersentTea;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopFraction() {
        return ShopFraction;
    }

    public void setShopFraction(String shopFraction) {
        ShopFraction = shopFraction;
    }

    public String getShopGrade() {
        return ShopGrade;
    }

    public void setShopGrade(String shopGrade) {
        ShopGrade = shopGrade;
    }

    public String getShopAdress() {
        return ShopAdress;
    }

    public void setShopAdress(String shopAdress) {
        ShopAdress = shopAdress;
    }

    public String getShopMiniPhoto() {
        return ShopMiniPhoto;
    }

    public void setShopMiniPhoto(String shopMiniPhoto) {
        ShopMiniPhoto = shopMiniPhoto;
    }
}
