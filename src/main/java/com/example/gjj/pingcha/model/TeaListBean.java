/*
 * Holds one entry of a tea list, with a name, a species, a sub-species, an id and an integer
 * score. Each field is set and read through plain accessors with no checks, and toString renders
 * them all for logging.
 */
package com.example.gjj.pingcha.model;

public class TeaListBean {
    private String teaName,teaSpecies,teaId,teaSmallSpecies;
    /**
     * Because this is an int, it reads 0 until it is set, so a missing score cannot be told apart
     * from a real zero.
     */
    private int teaFraction;

    @Override
    public String toString() {
        // String fields that were never set print as the text null inside the quotes, for example
        // teaName='null'.
        return "TeaListBean{" +
                "teaFraction=" + teaFraction +
                ", teaName='" + teaName + '\'' +
                ", teaSpecies='" + teaSpecies + '\'' +
                ", teaId='" + teaId + '\'' +
                ", teaSmallSpecies='" + teaSmallSpecies + '\'' +
                '}';
    }

    public int getTeaFraction() {
        return teaFraction;
    }

    public void setTeaFraction(int teaFraction) {
        this.teaFraction = teaFraction;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaSpecies() {
        return teaSpecies;
    }

    public void setTeaSpecies(String teaSpecies) {
        this.teaSpecies = teaSpecies;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getTeaSmallSpecies() {
        return teaSmallSpecies;
    }

    public void setTeaSmallSpecies(String teaSmallSpecies) {
        this.teaSmallSpecies = teaSmallSpecies;
    }
}
