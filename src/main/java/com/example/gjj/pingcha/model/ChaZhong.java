/*
 * Holds a tea entry's name, level, time, price and address as five strings with plain accessors.
 * Price and time stay text, so any sorting or arithmetic on them needs parsing by the caller.
 */
package com.example.gjj.pingcha.model;

public class ChaZhong {
    private String czName;
    private String czLevle;//新采，三年陈，二年陈
    private String czTime;// 时间
    /**
     * As text, "100" sorts before "20" when prices are compared directly.
     */
    private String czPrice;
    private String czAddress;

    public String getCzName() {
        return czName;
    }

    public void setCzName(String czName) {
        this.czName = czName;
    }

    public String getCzLevle() {
        return czLevle;
    }

    public void setCzLevle(String czLevle) {
        this.czLevle = czLevle;
    }

    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public String getCzPrice() {
        return czPrice;
    }

    public void setCzPrice(String czPrice) {
        this.czPrice = czPrice;
    }

    public String getCzAddress() {
        return czAddress;
    }

    public void setCzAddress(String czAddress) {
        this.czAddress = czAddress;
    }
}
