/*
 * Stores one inspector record: five major strings, the position strings Pos and Posy, rank, name
 * and user type, plus Grade and Id as ints. The class only sets and returns these values. It
 * implements Serializable so whole objects can go through Java serialization.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;

/**
 * 巡查员的JavaBean
 */

public class XunChaBean implements Serializable {

    private String Posy;
    private String major1;
    private String major4;
    private String major2;
    private String major5;
    /**
     * Grade and Id are int and read 0 until set, so an object that was never filled looks like id
     * 0 with grade 0.
     */
    private int Grade;
    private int Id;
    private String Pos;
    /**
     * rank is a String while Grade is an int, so comparing ranks compares text: "10" comes before
     * "2".
     */
    private String rank;
    private String Name;
    private String major3;
    private String UserType;

    @Override
    public String toString() {
        // Prints all twelve fields, but in a different order from the declarations: major2, major1
        // and major4 come first and UserType comes last.
        return "XunChaBean{" +
                "major2='" + major2 + '\'' +
                ", major1='" + major1 + '\'' +
                ", major4='" + major4 + '\'' +
                ", Posy='" + Posy + '\'' +
                ", major3='" + major3 + '\'' +
                ", Pos='" + Pos + '\'' +
                ", major5='" + major5 + '\'' +
                ", rank='" + rank + '\'' +
                ", Grade=" + Grade +
                ", Id=" + Id +
                ", Name='" + Name + '\'' +
                ", UserType='" + UserType + '\'' +
                '}';
    }

    public String getUserType() { return UserType; }

    public void setUserType(String userType) { UserType = userType; }

    public String getMajor2() { return major2; }

    public void setMajor2(String major2) { this.major2 = major2; }

    public String getMajor1() { return major1; }

    public void setMajor1(String major1) { this.major1 = major1; }

    public String getMajor4() { return major4; }

    public void setMajor4(String major4) { this.major4 = major4; }

    public String getPosy() { return Posy; }

    public void setPosy(String Posy) { this.Posy = Posy; }

    public String getMajor3() { return major3; }

    public void setMajor3(String major3) { this.major3 = major3; }

    public String getPos() { return Pos; }

    public void setPos(String Pos) { this.Pos = Pos;}

    public String getMajor5() { return major5; }

    public void setMajor5(String major5) { this.major5 = major5; }

    public String getRank() { return rank; }

    public void setRank(String rank) { this.rank = rank; }

    public int getGrade() { return Grade; }

    public void setGrade(int Grade) { this.Grade = Grade; }

    public int getId() { return Id; }

    public void setId(int Id) { this.Id = Id; }

    public String getName() { return Name; }

    public void setName(String Name) { this.Name = Name; }


}
