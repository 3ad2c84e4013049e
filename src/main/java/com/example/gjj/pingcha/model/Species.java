/*
 * Holds one species entry as five String fields with plain getters and setters; there is no
 * toString, so printing gives Object's default class name and hash.
 */
package com.example.gjj.pingcha.model;

public class Species {
    private String SpeciesId;
    private String RepersentTea;
    private String Rank;
    /**
     * SpeciesFraction and Rank are text, so sorting them as Strings compares characters, e.g. "10"
     * sorts before "9".
     */
    private String SpeciesFraction;
    private String SpeciesName;

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getRepersentTea() {
        return RepersentTea;
    }

    public void setRepersentTea(String repersentTea) {
        RepersentTea = repersentTea;
    }

    public String getSpeciesFraction() {
        return SpeciesFraction;
    }

    public void setSpeciesFraction(String speciesFraction) {
        SpeciesFraction = speciesFraction;
    }

    public String getSpeciesId() {
        return SpeciesId;
    }

    public void setSpeciesId(String speciesId) {
        SpeciesId = speciesId;
    }

    public String getSpeciesName() {
        return SpeciesName;
    }

    public void setSpeciesName(String speciesName) {
        SpeciesName = speciesName;
    }
}
