/*
 * Holds one row of a shop list: five Strings and three ints, each behind a plain getter and
 * setter, and a toString that prints all eight.
 */
package com.example.gjj.pingcha.model;

public class ShopListBean {
    private String ShopName;
    /**
     * Posy and Pos are stored as text with no parsing or range check; whatever the setter receives
     * is returned unchanged.
     */
    private String Posy;
    private String Pos;
    private String ShopAdress;
    /**
     * ShopFraction, ShopGrade and ShopId are ints, so an unset value reads as 0, whereas Shop
     * keeps the same three as Strings.
     */
    private int ShopFraction;
    private String repersentTea;
    private int ShopGrade;
    private int ShopId;

    public String getShopName() {
        return ShopName;
    }
    public void setShopName(String shopName) {
        ShopName = shopName;
    }


    public String getPosy() {
        return Posy;
    }

    public void setPosy(String posy) {
        Posy = posy;
    }

    public String getPos() {
        return Pos;
    }

    public void setPos(String pos) {
        Pos = pos;
    }

    public String getShopAdress() {
        return ShopAdress;
    }

    public void setShopAdress(String shopAdress) {
        ShopAdress = shopAdress;
    }

    public int getShopFraction() {
        return ShopFraction;
    }

    public void setShopFraction(int shopFraction) {
        ShopFraction = shopFraction;
    }

    public String getRepersentTea() {
        return repersentTea;
    }

    public void setRepersentTea(String repersentTea) {
        this.repersentTea = repersentTea;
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

    @Override
    public String toString() {
        // Ints print bare and Strings in quotes, e.g. a fresh instance gives
        // ShopListBean{ShopName='null', Posy='null', and later ShopFraction=0.
        return "ShopListBean{" +
                "ShopName='" + ShopName + '\'' +
                ", Posy='" + Posy + '\'' +
                ", Pos='" + Pos + '\'' +
                ", ShopAdress='" + ShopAdress + '\'' +
                ", ShopFraction=" + ShopFraction +
                ", repersentTea='" + repersentTea + '\'' +
                ", ShopGrade=" + ShopGrade +
                ", ShopId=" + ShopId +
                '}';
    }
}
