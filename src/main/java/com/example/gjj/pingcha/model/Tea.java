/*
 * Holds one tea entry as fourteen fields with plain getters and setters and a toString that prints
 * all of them. TeaId and TeaFraction are ints and read 0 until set; the other twelve are Strings
 * and read null until set. Setters store values unchanged, with no checks on range or format.
 */
package com.example.gjj.pingcha.model;

public class Tea {
    private int TeaId;
    private String TeaName;
    private String TeaPlace;
    private String TeaSeason;
    private String TeaGrade;
    private String TeaUnit;
    /**
     * TeaMoney and TeaPrice are two separate String fields that this class never relates, and
     * arithmetic on either needs parsing first.
     */
    private String TeaMoney;
    private String TeaUser;
    private String TeaSpecies;
    private String TeaSmallSpecies;
    /**
     * TeaFraction is an int here, while SearchBean.DataBean keeps TeaTotleFraction as a String.
     */
    private int TeaFraction;
    /**
     * TeaRanking is text, so ordering by it as a String puts "10" before "2".
     */
    private String TeaRanking;
    private String TeaPickerTime;
    private String TeaPrice;

    @Override
    public String toString() {
        // For a fresh Tea this yields Tea{TeaId=0, TeaName='null', and later TeaFraction=0, since
        // unset ints print 0 and null Strings print as null inside quotes.
        return "Tea{" +
                "TeaId=" + TeaId +
                ", TeaName='" + TeaName + '\'' +
                ", TeaPlace='" + TeaPlace + '\'' +
                ", TeaSeason='" + TeaSeason + '\'' +
                ", TeaGrade='" + TeaGrade + '\'' +
                ", TeaUnit='" + TeaUnit + '\'' +
                ", TeaMoney='" + TeaMoney + '\'' +
                ", TeaUser='" + TeaUser + '\'' +
                ", TeaSpecies='" + TeaSpecies + '\'' +
                ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                ", TeaFraction=" + TeaFraction +
                ", TeaRanking='" + TeaRanking + '\'' +
                ", TeaPickerTime='" + TeaPickerTime + '\'' +
                ", TeaPrice='" + TeaPrice + '\'' +
                '}';
    }

    public String getTeaPrice() {
        return TeaPrice;
    }

    public void setTeaPrice(String teaPrice) {
        TeaPrice = teaPrice;
    }

    public String getTeaPickerTime() {
        return TeaPickerTime;
    }

    public void setTeaPickerTime(String teaPickerTime) {
        TeaPickerTime = teaPickerTime;
    }

    public int getTeaId() {
        return TeaId;
    }

    public void setTeaId(int teaId) {
        TeaId = teaId;
    }

    public String getTeaName() {
        return TeaName;
    }

    public void setTeaName(String teaName) {
        TeaName = teaName;
    }

    public String getTeaPlace() {
        return TeaPlace;
    }

    public void setTeaPlace(String teaPlace) {
        TeaPlace = teaPlace;
    }

    public String getTeaSeason() {
        return TeaSeason;
    }

    public void setTeaSeason(String teaSeason) {
        TeaSeason = teaSeason;
    }

    public String getTeaGrade() {
        return TeaGrade;
    }

    public void setTeaGrade(String teaGrade) {
        TeaGrade = teaGrade;
    }

    public String getTeaUnit() {
        return TeaUnit;
    }

    public void setTeaUnit(String teaUnit) {
        TeaUnit = teaUnit;
    }

    public String getTeaMoney() {
        return TeaMoney;
    }

    public void setTeaMoney(String teaMoney) {
        TeaMoney = teaMoney;
    }

    public String getTeaUser() {
        return TeaUser;
    }

    public void setTeaUser(String teaUser) {
        TeaUser = teaUser;
    }

    public String getTeaSpecies() {
        return TeaSpecies;
    }

    public void setTeaSpecies(String teaSpecies) {
        TeaSpecies = teaSpecies;
    }

    public String getTeaSmallSpecies() {
        return TeaSmallSpecies;
    }

    public void setTeaSmallSpecies(String teaSmallSpecies) {
        TeaSmallSpecies = teaSmallSpecies;
    }

    public int getTeaFraction() {
        return TeaFraction;
    }

    public void setTeaFraction(int teaFraction) {
        TeaFraction = teaFraction;
    }

    public void setTeaRanking(String teaRanking) {
        TeaRanking = teaRanking;
    }

    public String getTeaRanking() {
        return TeaRanking;
    }
}
