/*
 * Carries eleven string fields, each with a plain getter and setter, plus a toString that prints
 * them all. Values pass through untouched: nothing is parsed, checked or derived, so any field
 * that looks numeric stays text.
 */
package com.example.gjj.pingcha.model;

/**
 * No constructor is declared, so the implicit default one leaves every field null until a setter
 * runs.
 */
public class BBean {

    private String Favour;
    /**
     * CommentNumber is held as text, so sorting by it compares characters and "10" sorts before
     * "9".
     */
    private String CommentNumber;
    private String Posy;
    private String Pos;
    private String Adress;
    private String MiniPhoto;
    /**
     * Average likewise stays a String; no rounding or formatting happens in this class.
     */
    private String Average;
    private String Summary;
    private String Id;
    private String Share;
    private String Name;

    /**
     * Builds one line with each field in declaration order, values single-quoted; an unset field
     * prints as 'null', e.g. Name='null'.
     */
    @Override
    public String toString() {
        return "BBean{" +
                "Favour='" + Favour + '\'' +
                ", CommentNumber='" + CommentNumber + '\'' +
                ", Posy='" + Posy + '\'' +
                ", Pos='" + Pos + '\'' +
                ", Adress='" + Adress + '\'' +
                ", MiniPhoto='" + MiniPhoto + '\'' +
                ", Average='" + Average + '\'' +
                ", Summary='" + Summary + '\'' +
                ", Id='" + Id + '\'' +
                ", Share='" + Share + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }

    public String getFavour() {
        return Favour;
    }

    /**
     * Each setter assigns exactly what it is given, null included, with no trimming or checks.
     */
    public void setFavour(String Favour) {
        this.Favour = Favour;
    }

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String CommentNumber) {
        this.CommentNumber = CommentNumber;
    }

    public String getPosy() {
        return Posy;
    }

    public void setPosy(String Posy) {
        this.Posy = Posy;
    }

    public String getPos() {
        return Pos;
    }

    public void setPos(String Pos) {
        this.Pos = Pos;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String Adress) {
        this.Adress = Adress;
    }

    public String getMiniPhoto() {
        return MiniPhoto;
    }

    public void setMiniPhoto(String MiniPhoto) {
        this.MiniPhoto = MiniPhoto;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getShare() {
        return Share;
    }

    public void setShare(String Share) {
        this.Share = Share;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
