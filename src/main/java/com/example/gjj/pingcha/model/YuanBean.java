/*
 * Stores one manor record pairing manor fields with the owning user's fields. Ids, grade, fraction
 * and the daily and total view numbers are ints; names, address, photo, head, style, membership
 * and update state are strings. It offers getters, setters and a toString for logging. Unlike
 * XunChaBean and YPComment it does not implement Serializable.
 */
package com.example.gjj.pingcha.model;

/**
 * 优雅园的JavaBean
 */

public class YuanBean {

    /**
     * Every int field defaults to 0 until its setter runs, so an unset ManorId or UserId reads as
     * id 0.
     */
    private int ManorFraction;
    private String UserUpdateStates;
    private String ManorAdress;
    private String GradeName;
    private String ManorName;
    private int ManorDayViewNum;
    private int UserId;
    private int ManorTotleViewNum;
    private String UserHead;
    private String UserStyle;
    /**
     * UserIsMenber is a String rather than a boolean, so callers test it by comparing text, and
     * null means it was never set.
     */
    private String UserIsMenber;
    private int ManorId;
    private int ManorGrade;
    private String ManorMainPhoto;
    /**
     * Rank is a String while ManorGrade is an int; sorting by Rank compares text, so "10" comes
     * before "2".
     */
    private String Rank;

    /**
     * Returns null until setRank is called, since no default is assigned.
     */
    public String getRank() { return Rank; }

    public void setRank(String rank) { Rank = rank; }

    public int getManorFraction() { return ManorFraction; }

    public void setManorFraction(int ManorFraction) { this.ManorFraction = ManorFraction; }

    public String getUserUpdateStates() { return UserUpdateStates; }

    public void setUserUpdateStates(String UserUpdateStates) { this.UserUpdateStates = UserUpdateStates; }

    public String getManorAdress() { return ManorAdress; }

    public void setManorAdress(String ManorAdress) { this.ManorAdress = ManorAdress; }

    public String getGradeName() { return GradeName; }

    public void setGradeName(String GradeName) { this.GradeName = GradeName; }

    public String getManorName() { return ManorName; }

    public void setManorName(String ManorName) { this.ManorName = ManorName; }

    public int getManorDayViewNum() { return ManorDayViewNum; }

    public void setManorDayViewNum(int ManorDayViewNum) { this.ManorDayViewNum = ManorDayViewNum; }

    public int getUserId() { return UserId; }

    public void setUserId(int UserId) { this.UserId = UserId; }

    public int getManorTotleViewNum() { return ManorTotleViewNum; }

    public void setManorTotleViewNum(int ManorTotleViewNum) { this.ManorTotleViewNum = ManorTotleViewNum; }

    public String getUserHead() { return UserHead; }

    public void setUserHead(String UserHead) { this.UserHead = UserHead; }

    public String getUserStyle() { return UserStyle; }

    public void setUserStyle(String UserStyle) { this.UserStyle = UserStyle; }

    public String getUserIsMenber() { return UserIsMenber; }

    public void setUserIsMenber(String UserIsMenber) { this.UserIsMenber = UserIsMenber; }

    public int getManorId() { return ManorId; }

    public void setManorId(int ManorId) { this.ManorId = ManorId; }

    public int getManorGrade() { return ManorGrade; }

    public void setManorGrade(int ManorGrade) { this.ManorGrade = ManorGrade; }

    public String getManorMainPhoto() { return ManorMainPhoto; }

    public void setManorMainPhoto(String ManorMainPhoto) { this.ManorMainPhoto = ManorMainPhoto; }

    @Override
    public String toString() {
        // Prints fourteen of the fifteen fields, leaving out Rank, so two beans that differ only
        // in Rank print the same text.
        return "YuanBean{" +
                "ManorFraction=" + ManorFraction +
                ", UserUpdateStates='" + UserUpdateStates + '\'' +
                ", ManorAdress='" + ManorAdress + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", ManorName='" + ManorName + '\'' +
                ", ManorDayViewNum=" + ManorDayViewNum +
                ", UserId=" + UserId +
                ", ManorTotleViewNum=" + ManorTotleViewNum +
                ", UserHead='" + UserHead + '\'' +
                ", UserStyle='" + UserStyle + '\'' +
                ", UserIsMenber='" + UserIsMenber + '\'' +
                ", ManorId=" + ManorId +
                ", ManorGrade=" + ManorGrade +
                ", ManorMainPhoto='" + ManorMainPhoto + '\'' +
                '}';
    }

}
