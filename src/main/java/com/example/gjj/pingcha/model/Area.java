/*
 * Holds one region's name, shop count and rank as plain strings; setters store values unchecked,
 * so numbers are never parsed or validated here.
 */
package com.example.gjj.pingcha.model;

public class Area {
    private String Amount;//该地区的店铺总数量
    private String Rank; //该店在当前地区的评分排名
    private String Area;//地区名

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
