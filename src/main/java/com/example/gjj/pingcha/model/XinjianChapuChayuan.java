/*
 * One shop or manor the user created, filled through setters. type tells which kind it is and so
 * which of shopId and manorId to use. photo has a setter but no getter, so it shows only in
 * toString.
 */
package com.example.gjj.pingcha.model;

/**
 * 我新建的茶铺 / 茶园（conPersonalDetailNewShop / conPersonalDetailNewManor 的一项）
 */
public class XinjianChapuChayuan {
    /**
     * Write-only through this class; read it through toString.
     */
    private String photo;
    private String name;
    private String address;
    private String mainTea;     // 存的是审核状态 State
    private String date;
    private String type;        // "1" 茶铺，"0" 茶园
    /**
     * Filled for shop entries; manorId is the manor counterpart.
     */
    private String shopId;
    private String manorId;

    @Override
    public String toString() {
        // Unset fields print as 'null'. For example, a manor entry with no shopId gives
        // shopId='null'.
        return "XinjianChapuChayuan{" +
                "photo='" + photo + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", mainTea='" + mainTea + '\'' +
                ", date='" + date + '\'' +
                ", type='" + type + '\'' +
                ", shopId='" + shopId + '\'' +
                ", manorId='" + manorId + '\'' +
                '}';
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Despite the name, this returns the review state kept in mainTea.
     */
    public String getMainTea() {
        return mainTea;
    }

    public void setMainTea(String mainTea) {
        this.mainTea = mainTea;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getManorId() {
        return manorId;
    }

    public void setManorId(String manorId) {
        this.manorId = manorId;
    }
}
