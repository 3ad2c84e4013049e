/*
 * Carries a record that mirrors ChaPuresourceBean under Manor names: id, area, province and rank
 * data, photos, contact fields, the MajorTea1 to MajorTea5 slots, and ints for grade, fraction and
 * user id. Every field has an unchecked getter and setter, and toString renders the fields as one
 * line. Int fields start at 0 and strings at null until a setter runs.
 */
package com.example.gjj.pingcha.model;

/**
 * Unlike ChaPuresourceBean, the record's own id (ManorId) is a String while ManorUserId is an int,
 * so code moving ids between the two beans must convert between text and numbers.
 */
public class ChaYuanresourceBean {

    private String Name;
    private String Phone;
    private String Adress;
    private String MiniPhoto;
    private String UserHead;
    private String Summary;
    /**
     * ManorGrade and ManorFraction are ints and read 0 when never set, which looks the same as a
     * real zero.
     */
    private int ManorGrade;
    private String MainPhoto;
    private int ManorUserId;
    private String OtherPhoto;
    /**
     * ManorId stays text, so sorting ids compares characters: "10" comes before "9".
     */
    private String ManorId;
    private String MajorTea1;
    private String MajorTea2;
    private int ManorFraction;
    private String MajorTea3;
    private String MajorTea4;
    private String MajorTea5;

    /**
     * ManorFullAddress is stored apart from Adress; nothing here derives one from the other.
     */
    private String ManorFullAddress;// 详细地址
    private String ManorArea;// 所在区
    private String ManorProvince;//省
    private String Telephone;// 电话

    /**
     * ManorAreaRank is a String, so ranks compared directly order by characters rather than by
     * value.
     */
    private String ManorAreaRank;// 该店在该地区的排名

    public String getManorAreaRank() {
        return ManorAreaRank;
    }

    public void setManorAreaRank(String manorAreaRank) {
        ManorAreaRank = manorAreaRank;
    }

    /**
     * Prints fields in a fixed order that begins with ManorFraction and the MajorTea slots rather
     * than following declaration order; ints print bare and unset strings as 'null', e.g.
     * ManorFraction=0, MajorTea3='null'.
     */
    @Override
    public String toString() {
        return "ChaYuanresourceBean{" +
                "ManorFraction=" + ManorFraction +
                ", MajorTea3='" + MajorTea3 + '\'' +
                ", MajorTea4='" + MajorTea4 + '\'' +
                ", MajorTea5='" + MajorTea5 + '\'' +
                ", MajorTea1='" + MajorTea1 + '\'' +
                ", Name='" + Name + '\'' +
                ", MajorTea2='" + MajorTea2 + '\'' +
                ", ManorId='" + ManorId + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Adress='" + Adress + '\'' +
                ", MiniPhoto='" + MiniPhoto + '\'' +
                ", UserHead='" + UserHead + '\'' +
                ", Summary='" + Summary + '\'' +
                ", ManorGrade=" + ManorGrade +
                ", MainPhoto='" + MainPhoto + '\'' +
                ", ManorUserId=" + ManorUserId +
                ", OtherPhoto='" + OtherPhoto + '\'' +
                ", ManorFullAddress='" + ManorFullAddress + '\'' +
                ", ManorArea='" + ManorArea + '\'' +
                ", ManorProvince='" + ManorProvince + '\'' +
                ", Telephone='" + Telephone + '\'' +
                '}';
    }

    public String getManorArea() {
        return ManorArea;
    }

    public void setManorArea(String manorArea) {
        ManorArea = manorArea;
    }

    public String getManorProvince() {
        return ManorProvince;
    }

    public void setManorProvince(String manorProvince) {
        ManorProvince = manorProvince;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getManorFullAddress() {
        return ManorFullAddress;
    }

    public void setManorFullAddress(String manorFullAddress) {
        ManorFullAddress = manorFullAddress;
    }

    public int getManorFraction() {
        return ManorFraction;
    }

    /**
     * No range check: negative or very large values are stored as given.
     */
    public void setManorFraction(int manorFraction) {
        ManorFraction = manorFraction;
    }

    public String getMajorTea3() {
        return MajorTea3;
    }

    public void setMajorTea3(String majorTea3) {
        MajorTea3 = majorTea3;
    }

    public String getMajorTea4() {
        return MajorTea4;
    }

    public void setMajorTea4(String majorTea4) {
        MajorTea4 = majorTea4;
    }

    public String getMajorTea5() {
        return MajorTea5;
    }

    public void setMajorTea5(String majorTea5) {
        MajorTea5 = majorTea5;
    }

    public String getMajorTea1() {
        return MajorTea1;
    }

    public void setMajorTea1(String majorTea1) {
        MajorTea1 = majorTea1;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMajorTea2() {
        return MajorTea2;
    }

    public void setMajorTea2(String majorTea2) {
        MajorTea2 = majorTea2;
    }

    public String getManorId() {
        return ManorId;
    }

    public void setManorId(String manorId) {
        ManorId = manorId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String miniPhoto) {
        MiniPhoto = miniPhoto;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getManorGrade() {
        return ManorGrade;
    }

    /**
     * Any int is accepted here, with no bounds applied.
     */
    public void setManorGrade(int manorGrade) {
        ManorGrade = manorGrade;
    }

    public String getMainPhoto() {
        return MainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        MainPhoto = mainPhoto;
    }

    public int getManorUserId() {
        return ManorUserId;
    }

    /**
     * ManorUserId is an int, so an unset user id reads as 0.
     */
    public void setManorUserId(int manorUserId) {
        ManorUserId = manorUserId;
    }

    public String getOtherPhoto() {
        return OtherPhoto;
    }

    public void setOtherPhoto(String otherPhoto) {
        OtherPhoto = otherPhoto;
    }
}
