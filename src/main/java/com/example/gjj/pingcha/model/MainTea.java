/*
 * Holds five text properties of one tea, name, class, season, unit and remark, with a getter and
 * setter for each. There is no toString, so logging an instance prints only the class name and
 * hash code, and unset fields read as null.
 */
package com.example.gjj.pingcha.model;

public class MainTea {

    /**
     * TEAnAME : 碧螺春
     * TEACLASS : 绿茶
     * TEASEASON : 11月4日
     * TEAUNIT : 县中
     * TEAREMARK : 茶色清澈
     */

    private String teaname;//TEAnAME 名称
    private String teaclass; //TEACLASS 品类
    private String teaseason; //TEASEASON 舒展季节
    private String teaunit;//TEAUNIT 发售单位
    private String tearemark;//TEAREMARK 备注

    public String getTeaname() {
        return teaname;
    }

    public void setTeaname(String teaname) {
        this.teaname = teaname;
    }

    public String getTeaclass() {
        return teaclass;
    }

    public void setTeaclass(String teaclass) {
        this.teaclass = teaclass;
    }

    public String getTeaseason() {
        return teaseason;
    }

    public void setTeaseason(String teaseason) {
        this.teaseason = teaseason;
    }

    public String getTeaunit() {
        return teaunit;
    }

    public void setTeaunit(String teaunit) {
        this.teaunit = teaunit;
    }

    public String getTearemark() {
        return tearemark;
    }

    public void setTearemark(String tearemark) {
        this.tearemark = tearemark;
    }
}
