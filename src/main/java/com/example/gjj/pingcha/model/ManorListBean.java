/*
 * Carries one row of a grower list in eight fields: three int (ManorId, ManorFraction, ManorGrade)
 * and five String. Accessors store and return values unchanged, toString renders the whole object
 * on one line, and nothing is checked or derived.
 */
package com.example.gjj.pingcha.model;

/**
 * 园户信息
 */
public class ManorListBean {

    //园户ID
    private int ManorId;    // 园户编号
    //园户昵称
    private String ManorName;
    //纬度
    private String Posy;
    //经度
    private String Pos;
    //总分
    private int ManorFraction;
    //代表茶
    private String repersentTea;
    //荣誉
    private int ManorGrade;
    //联系方式
    private String ManorAdress;

    /**
     * Lists all eight fields in declaration order, quoting Strings and leaving ints bare. An
     * object with only ManorId set to 7 prints ManorId=7, ManorName='null', Posy='null' and so on,
     * with ManorFraction=0 and ManorGrade=0, because unset ints are 0 and null Strings concatenate
     * as the text null.
     */
    @Override
    public String toString() {
        return "ManorListBean{" +
                "ManorId=" + ManorId +
                ", ManorName='" + ManorName + '\'' +
                ", Posy='" + Posy + '\'' +
                ", Pos='" + Pos + '\'' +
                ", ManorFraction=" + ManorFraction +
                ", repersentTea='" + repersentTea + '\'' +
                ", ManorGrade=" + ManorGrade +
                ", ManorAdress='" + ManorAdress + '\'' +
                '}';
    }

    public int getManorId() {
        return ManorId;
    }

    public void setManorId(int manorId) {
        ManorId = manorId;
    }

    public String getManorName() {
        return ManorName;
    }

    public void setManorName(String manorName) {
        ManorName = manorName;
    }

    /**
     * Posy and Pos are kept as text, so any caller needing numbers must parse them itself and
     * handle null or malformed values.
     */
    public String getPosy() {
        return Posy;
    }

    public void setPosy(String posy) {
        Posy = posy;
    }

    public String getPos() {
        return Pos;
    }

    public void setPos(String pos) {
        Pos = pos;
    }

    public int getManorFraction() {
        return ManorFraction;
    }

    public void setManorFraction(int manorFraction) {
        ManorFraction = manorFraction;
    }

    public String getRepersentTea() {
        return repersentTea;
    }

    public void setRepersentTea(String repersentTea) {
        this.repersentTea = repersentTea;
    }

    public int getManorGrade() {
        return ManorGrade;
    }

    public void setManorGrade(int manorGrade) {
        ManorGrade = manorGrade;
    }

    public String getManorAdress() {
        return ManorAdress;
    }

    public void setManorAdress(String manorAdress) {
        ManorAdress = manorAdress;
    }
}
