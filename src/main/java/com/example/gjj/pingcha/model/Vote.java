/*
 * Holds one tea's voting and ranking data as Strings: names, species and their ids, the vote
 * count, ranks, a total score and a date. Fields are set and read through plain accessors, and
 * toString renders part of them for logging.
 */
package com.example.gjj.pingcha.model;

public class Vote {

    private String FamousTeaRank;
    private String SpeciesRank;
    private String Species;
    /**
     * Vote counts and ranks are Strings, so sorting them as text puts "10" before "9". They need
     * to be parsed before ordering or adding.
     */
    private String votes;
    private String TeaName;
    private String smallSpeciesId;
    private String TeaId;
    private String SpeciesId;
    /**
     * The date is a plain String, and no format is enforced on it.
     */
    private String Date;
    /**
     * Three fields share one declaration, and all are null until set.
     */
    private String TeaSpecies,TeaTotleFraction,TeaSpeciesRank;

    public String getTeaSpecies() {
        return TeaSpecies;
    }

    public void setTeaSpecies(String teaSpecies) {
        TeaSpecies = teaSpecies;
    }

    public String getTeaTotleFraction() {
        return TeaTotleFraction;
    }

    public void setTeaTotleFraction(String teaTotleFraction) {
        TeaTotleFraction = teaTotleFraction;
    }

    public String getFamousTeaRank() {
        return FamousTeaRank;
    }

    public void setFamousTeaRank(String famousTeaRank) {
        FamousTeaRank = famousTeaRank;
    }

    public String getTeaSpeciesRank() {
        return TeaSpeciesRank;
    }

    public void setTeaSpeciesRank(String teaSpeciesRank) {
        TeaSpeciesRank = teaSpeciesRank;
    }

    public String getSpeciesId() {
        return SpeciesId;
    }

    public void setSpeciesId(String speciesId) {
        SpeciesId = speciesId;
    }

    public String getSmallSpeciesId() {
        return smallSpeciesId;
    }

    public void setSmallSpeciesId(String smallSpeciesId) {
        this.smallSpeciesId = smallSpeciesId;
    }

    public String getTeaId() {
        return TeaId;
    }

    public void setTeaId(String teaId) {
        TeaId = teaId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSpecies() {
        return Species;
    }

    public void setSpecies(String species) {
        Species = species;
    }

    public String getTeaName() {
        return TeaName;
    }

    public void setTeaName(String teaName) {
        TeaName = teaName;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getSpeciesRank() {
        return SpeciesRank;
    }

    public void setSpeciesRank(String speciesRank) {
        SpeciesRank = speciesRank;
    }

    @Override
    public String toString() {
        // FamousTeaRank, TeaSpecies, TeaTotleFraction and TeaSpeciesRank do not appear in this
        // text.
        return "Vote{" +
                "TeaName='" + TeaName + '\'' +
                ", votes='" + votes + '\'' +
                ", SpeciesRank='" + SpeciesRank + '\'' +
                ", Species='" + Species + '\'' +
                ", Date='" + Date + '\'' +
                ", TeaId='" + TeaId + '\'' +
                ", smallSpeciesId='" + smallSpeciesId + '\'' +
                ", SpeciesId='" + SpeciesId + '\'' +
                '}';
    }
}
