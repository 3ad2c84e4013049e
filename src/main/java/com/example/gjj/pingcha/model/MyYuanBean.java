/*
 * Mirrors the manor record in the sample above, with each field named exactly like a sample key.
 * ManorFraction, ManorTotleViewNum, ManorGrade, ManorUserId and ManorDayViewNum are ints, and the
 * other twelve fields are Strings. Accessors store values unchanged and toString prints all
 * seventeen fields; nothing is computed or checked.
 */
package com.example.gjj.pingcha.model;

public class MyYuanBean {
    /**
     * CommentNumber : 0
     * ManorHeadImage : upload/shop/66b74c6560864a96aa70ab72f1033dd0_01.jpg
     * ManorFraction : 31
     * Average : 0
     * ManorPhone : 10000000000
     * Name : 示例园
     * ManorTotleViewNum : 22
     * Favour : 0
     * MiniPhoto : upload/shop/2dcbc322e05c481f9dcf964c528eb2d6_02.jpg
     * Summary : null
     * ManorGrade : 5
     * MainPhoto : upload/shop/2dcbc322e05c481f9dcf964c528eb2d6_01.jpg
     * Id : 8558cf46972b449eb71acf05dd0a14e6
     * ManorUserId : 13
     * OtherPhoto : upload/shop/749d577726324fe6bd4e11a7ede3b12e_01.jpg
     * ManorDayViewNum : 0
     */

    private String CommentNumber;
    /**
     * Field names keep the capitalised spelling of the sample keys; if instances are filled by
     * matching key names, renaming a field would leave it unset.
     */
    private String ManorHeadImage;
    private int ManorFraction;
    /**
     * Average is text, as is CommentNumber above; the sample gives both as 0, so any arithmetic on
     * them needs parsing first.
     */
    private String Average;
    /**
     * Kept as a String, which holds an eleven-digit value such as the sample's 10000000000; that
     * value exceeds the int maximum of 2147483647. Text also preserves leading zeros.
     */
    private String ManorPhone;
    private String Name;
    private int ManorTotleViewNum;
    private String Favour;
    private String MiniPhoto;
    /**
     * Summary is null in the sample, so its getter can return null and toString then prints
     * Summary='null'.
     */
    private String Summary;
    private int ManorGrade;
    private String MainPhoto;
    /**
     * Id is a String and ManorUserId an int; they are separate values and neither is derived from
     * the other here.
     */
    private String Id;
    private int ManorUserId;
    private String OtherPhoto;
    /**
     * ManorDayViewNum and ManorTotleViewNum are independent ints, 0 and 22 in the sample; no
     * setter keeps the daily count at or below the total.
     */
    private int ManorDayViewNum;
    /**
     * ManorAreaRank is a String here, whereas MyPuBean stores ShopAreaRank as an int. It is absent
     * from the sample, so it stays null unless set.
     */
    private String ManorAreaRank;

    public String getManorAreaRank() {
        return ManorAreaRank;
    }

    public void setManorAreaRank(String manorAreaRank) {
        ManorAreaRank = manorAreaRank;
    }

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String CommentNumber) {
        this.CommentNumber = CommentNumber;
    }

    public String getManorHeadImage() {
        return ManorHeadImage;
    }

    public void setManorHeadImage(String ManorHeadImage) {
        this.ManorHeadImage = ManorHeadImage;
    }

    public int getManorFraction() {
        return ManorFraction;
    }

    public void setManorFraction(int ManorFraction) {
        this.ManorFraction = ManorFraction;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public String getManorPhone() {
        return ManorPhone;
    }

    public void setManorPhone(String ManorPhone) {
        this.ManorPhone = ManorPhone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getManorTotleViewNum() {
        return ManorTotleViewNum;
    }

    public void setManorTotleViewNum(int ManorTotleViewNum) {
        this.ManorTotleViewNum = ManorTotleViewNum;
    }

    public String getFavour() {
        return Favour;
    }

    public void setFavour(String Favour) {
        this.Favour = Favour;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String MiniPhoto) {
        this.MiniPhoto = MiniPhoto;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public int getManorGrade() {
        return ManorGrade;
    }

    public void setManorGrade(int ManorGrade) {
        this.ManorGrade = ManorGrade;
    }

    public String getMainPhoto() {
        return MainPhoto;
    }

    public void setMainPhoto(String MainPhoto) {
        this.MainPhoto = MainPhoto;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getManorUserId() {
        return ManorUserId;
    }

    public void setManorUserId(int ManorUserId) {
        this.ManorUserId = ManorUserId;
    }

    public String getOtherPhoto() {
        return OtherPhoto;
    }

    public void setOtherPhoto(String OtherPhoto) {
        this.OtherPhoto = OtherPhoto;
    }

    public int getManorDayViewNum() {
        return ManorDayViewNum;
    }

    public void setManorDayViewNum(int ManorDayViewNum) {
        this.ManorDayViewNum = ManorDayViewNum;
    }

    /**
     * Prints the seventeen fields in declaration order, quoting Strings but not ints. With the
     * sample values the output begins MyYuanBean{CommentNumber='0' and shows ManorFraction=31 and
     * ManorGrade=5 without quotes.
     */
    @Override
    public String toString() {
        return "MyYuanBean{" +
                "CommentNumber='" + CommentNumber + '\'' +
                ", ManorHeadImage='" + ManorHeadImage + '\'' +
                ", ManorFraction=" + ManorFraction +
                ", Average='" + Average + '\'' +
                ", ManorPhone='" + ManorPhone + '\'' +
                ", Name='" + Name + '\'' +
                ", ManorTotleViewNum=" + ManorTotleViewNum +
                ", Favour='" + Favour + '\'' +
                ", MiniPhoto='" + MiniPhoto + '\'' +
                ", Summary='" + Summary + '\'' +
                ", ManorGrade=" + ManorGrade +
                ", MainPhoto='" + MainPhoto + '\'' +
                ", Id='" + Id + '\'' +
                ", ManorUserId=" + ManorUserId +
                ", OtherPhoto='" + OtherPhoto + '\'' +
                ", ManorDayViewNum=" + ManorDayViewNum +
                ", ManorAreaRank='" + ManorAreaRank + '\'' +
                '}';
    }
}
