/*
 * Holds the descriptive fields of one tea a shop mainly sells: category, subcategory, name, grade,
 * picking season, price, place of origin and id. Each is text, with a getter and setter and no
 * other logic.
 */
package com.example.gjj.pingcha.model;

public class DianpuZhuyingCha {


    /**
     * TeaSpecies : 乌龙茶
     * TeaSmaSpecies : 闽南乌龙
     * Tea : 铁观音
     * TeaLevel : 青心乌龙
     * PickTime : 秋季
     * Price : 280
     * PlaceOfProduct : 闽侯
     * TeaId : 51
     * SaleStatus : S
     */

    private String teaSpecies;
    private String teaSmaSpecies;
    private String tea;
    private String teaLevel;
    private String pickTime;
    /**
     * Price is a String though the sample shows 280, so sorting prices as strings would put 1000
     * before 280; parse before comparing or summing.
     */
    private String price;
    private String placeOfProduct;
    /**
     * teaId is text as well; comparing two ids with == checks object identity, so equals is
     * needed.
     */
    private String teaId;

    public String getTeaSpecies() {
        return teaSpecies;
    }

    public void setTeaSpecies(String teaSpecies) {
        this.teaSpecies = teaSpecies;
    }

    public String getTeaSmaSpecies() {
        return teaSmaSpecies;
    }

    public void setTeaSmaSpecies(String teaSmaSpecies) {
        this.teaSmaSpecies = teaSmaSpecies;
    }

    public String getTea() {
        return tea;
    }

    public void setTea(String tea) {
        this.tea = tea;
    }

    public String getTeaLevel() {
        return teaLevel;
    }

    public void setTeaLevel(String teaLevel) {
        this.teaLevel = teaLevel;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlaceOfProduct() {
        return placeOfProduct;
    }

    public void setPlaceOfProduct(String placeOfProduct) {
        this.placeOfProduct = placeOfProduct;
    }
}
