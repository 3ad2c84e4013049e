/*
 * Holds one tea ranking entry as text, with plain getters and setters: name, id, mini photo, daily
 * vote count, overall rank, rank within its species and species name.
 */
package com.example.gjj.pingcha.model;

public class ListTea {


    /**
     * TeaName : 乌龙茶
     * TeaId : 35
     * VoteRank : 1
     * TeaMiniPhoto :
     * TeaDailyVote : 10
     * VoteRankInSpecies : 1
     * SpeciesName : 六大茶
     */

    private String TeaName;
    private String TeaId;
    /**
     * voteRank and voteRankInSpecies are strings, so sorting entries by them as text puts rank 10
     * ahead of rank 2; parse to int before ordering.
     */
    private String voteRank;
    private String TeaMiniPhoto;
    /**
     * TeaDailyVote is text too; Integer.parseInt throws on null or non-numeric input, so guard
     * before adding votes up.
     */
    private String TeaDailyVote;
    private String voteRankInSpecies;
    private String speciesName;

    public String getTeaName() {
        return TeaName;
    }

    public void setTeaName(String TeaName) {
        this.TeaName = TeaName;
    }

    public String getTeaId() {
        return TeaId;
    }

    public void setTeaId(String TeaId) {
        this.TeaId = TeaId;
    }

    public String getVoteRank() {
        return voteRank;
    }

    public void setVoteRank(String voteRank) {
        this.voteRank = voteRank;
    }

    public String getTeaMiniPhoto() {
        return TeaMiniPhoto;
    }

    public void setTeaMiniPhoto(String TeaMiniPhoto) {
        this.TeaMiniPhoto = TeaMiniPhoto;
    }

    public String getTeaDailyVote() {
        return TeaDailyVote;
    }

    public void setTeaDailyVote(String TeaDailyVote) {
        this.TeaDailyVote = TeaDailyVote;
    }

    public String getVoteRankInSpecies() {
        return voteRankInSpecies;
    }

    public void setVoteRankInSpecies(String voteRankInSpecies) {
        this.voteRankInSpecies = voteRankInSpecies;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }
}
