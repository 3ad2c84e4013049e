/*
 * Holds a city, a province and a login count for one area entry, all as text, with a toString that
 * prints the three.
 */
package com.example.gjj.pingcha.model;

public class DiQuListBean {

    /**
     * LoginCity : 厦门
     * LoginCount : 4
     * LoginProvince : 福建
     */

    private String LoginCity;
    /**
     * The count is a String even though the sample shows 4, so summing counts means parsing each
     * one. A null or non-numeric value will make Integer.parseInt throw.
     */
    private String LoginCount;
    private String LoginProvince;

    @Override
    public String toString() {
        return "DiQuListBean{" +
                "LoginCity='" + LoginCity + '\'' +
                ", LoginCount='" + LoginCount + '\'' +
                ", LoginProvince='" + LoginProvince + '\'' +
                '}';
    }

    public String getLoginCity() {
        return LoginCity;
    }

    public void setLoginCity(String LoginCity) {
        this.LoginCity = LoginCity;
    }

    public String getLoginCount() {
        return LoginCount;
    }

    public void setLoginCount(String LoginCount) {
        this.LoginCount = LoginCount;
    }

    public String getLoginProvince() {
        return LoginProvince;
    }

    public void setLoginProvince(String LoginProvince) {
        this.LoginProvince = LoginProvince;
    }
}
