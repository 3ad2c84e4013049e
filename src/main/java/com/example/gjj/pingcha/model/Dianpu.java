/*
 * Holds a shop's name, description and address, the details of one tea it sells, a remark, and two
 * photos kept as arrays of boxed Byte values. All fields are set and read through plain getters
 * and setters, with no toString, checks or conversion.
 */
package com.example.gjj.pingcha.model;

/**
 * 店铺bean
 */
public class Dianpu {


    private String dpName;

    private String dpJianjie;

    private String dpAddress;


    /**
     * These tea fields match the eight in DianpuZhuyingCha and are all text, price included, so
     * numeric use needs a parse.
     */
    private String teaSpecies; //TeaSpecies  茶种类
    private String teaSmaSpecies; // TeaSmaSpecies 茶小类
    private String tea;   //Tea 茶品名
    private String teaLevel; //TeaLevel  茶等级
    private String pickTime; // PickTime  摘取时节
    private String price; //Price  参考价格
    private String placeOfProduct; // PlaceOfProduct  茶产地
    private String teaId;//茶id
    private String remark;//店铺备注
    /**
     * Byte[] holds boxed values, so each element may be null, and passing the data where byte[] is
     * expected needs an element-by-element unboxing copy.
     */
    private Byte[] miniPhoto;//店铺小头像
    private Byte[] photo;   //店铺大头像

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getDpJianjie() {
        return dpJianjie;
    }

    public void setDpJianjie(String dpJianjie) {
        this.dpJianjie = dpJianjie;
    }

    public String getDpAddress() {
        return dpAddress;
    }

    public void setDpAddress(String dpAddress) {
        this.dpAddress = dpAddress;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * shop's photo data; the setter likewise keeps the caller's array.
     */
    public Byte[] getMiniPhoto() {
        return miniPhoto;
    }

    public void setMiniPhoto(Byte[] miniPhoto) {
        this.miniPhoto = miniPhoto;
    }

    /**
     * Same sharing rule as getMiniPhoto: the caller and this bean hold one array.
     */
    public Byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(Byte[] photo) {
        this.photo = photo;
    }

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

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
