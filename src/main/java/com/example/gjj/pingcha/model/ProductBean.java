/*
 * Describes one tea product with the eleven fields named in the sample above: nine Strings plus
 * productOrder and productPrice as ints. It implements Serializable without declaring a
 * serialVersionUID, so Java derives one from the class structure. Adding, removing or retyping a
 * field can then make previously serialized instances fail to load with InvalidClassException.
 * Accessors and toString only store, return and print values.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;

/**
 * 茶叶的信息
 */
public class ProductBean implements Serializable {
      /*"productFirstSpecies": "绿茶", //一级品类
        "productAdo": "", // 介绍
        "productLevel": "二级", // 等级
        "productId": "2cdde56b-35a4-481f-aa17-3eab0379af66",   // 编号
        "productRemarks": null,    // 备注
        "productPlace": "南明区",   // 所在地区
        "productOrder": 0, // 顺序
        "productUnit": "斤",               单位
        "productPrice": 15,                价格
        "productName": "猴养眉",          名字
        "productSecondSpecies": "烘青绿茶" // 二级品类
        */
    private String productFirstSpecies;
    /**
     * Unlike the other model classes, these field names start in lower case, matching the sample's
     * keys exactly.
     */
    private String productAdo;
    private String productLevel;
    private String productId;
    /**
     * productRemarks is null in the sample, so its getter can return null.
     */
    private String productRemarks;
    private String productPlace;
    /**
     * productOrder defaults to 0 when not set, the same value the sample carries, so an unset
     * order and an explicit 0 look identical.
     */
    private int productOrder;
    private String productUnit;
    /**
     * An int holds whole amounts only: the sample's 15 fits, but a value such as 15.5 cannot be
     * stored. The unit is kept separately in productUnit.
     */
    private int productPrice;
    private String productName;
    private String productSecondSpecies;

    /**
     * Prints all eleven fields in declaration order, quoting Strings. A product with only a name
     * set shows productOrder=0 and productPrice=0 beside its productName, and 'null' for the other
     * Strings.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "productFirstSpecies='" + productFirstSpecies + '\'' +
                ", productAdo='" + productAdo + '\'' +
                ", productLevel='" + productLevel + '\'' +
                ", productId='" + productId + '\'' +
                ", productRemarks='" + productRemarks + '\'' +
                ", productPlace='" + productPlace + '\'' +
                ", productOrder=" + productOrder +
                ", productUnit='" + productUnit + '\'' +
                ", productPrice=" + productPrice +
                ", productName='" + productName + '\'' +
                ", productSecondSpecies='" + productSecondSpecies + '\'' +
                '}';
    }

    public String getProductFirstSpecies() {
        return productFirstSpecies;
    }

    public void setProductFirstSpecies(String productFirstSpecies) {
        this.productFirstSpecies = productFirstSpecies;
    }

    public String getProductAdo() {
        return productAdo;
    }

    public void setProductAdo(String productAdo) {
        this.productAdo = productAdo;
    }

    public String getProductLevel() {
        return productLevel;
    }

    public void setProductLevel(String productLevel) {
        this.productLevel = productLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductRemarks() {
        return productRemarks;
    }

    public void setProductRemarks(String productRemarks) {
        this.productRemarks = productRemarks;
    }

    public String getProductPlace() {
        return productPlace;
    }

    public void setProductPlace(String productPlace) {
        this.productPlace = productPlace;
    }

    public int getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(int productOrder) {
        this.productOrder = productOrder;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSecondSpecies() {
        return productSecondSpecies;
    }

    public void setProductSecondSpecies(String productSecondSpecies) {
        this.productSecondSpecies = productSecondSpecies;
    }
}
