/*
 * Wraps a search result as one list of DataBean rows, each row a flat set of tea fields with
 * getters and setters. The outer getter and setter hand over the list reference itself, so rows
 * added to the list returned by getData appear in this SearchBean too. Printing the outer object
 * prints the list, which calls each row's toString in turn.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

public class SearchBean {
    @Override
    public String toString() {
        return "SearchBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Null until setData is called; getData then returns null, so callers must check before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created with new SearchBean.DataBean() without an enclosing
     * SearchBean instance.
     */
    public static class DataBean {
        @Override
        public String toString() {
            // Covers ten of the twelve row fields; TeaSpeciesName and TeaSmallSpeciesName are not
            // printed. An unset String prints as 'null' and an unset int as 0, e.g. TeaId=0.
            return "DataBean{" +
                    "TeaSpecies='" + TeaSpecies + '\'' +
                    ", TeaId=" + TeaId +
                    ", SpeciesRanking=" + SpeciesRanking +
                    ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                    ", TeaName='" + TeaName + '\'' +
                    ", TeaDailyVote='" + TeaDailyVote + '\'' +
                    ", TeaTotleFraction='" + TeaTotleFraction + '\'' +
                    ", SpeciesTeaName='" + SpeciesTeaName + '\'' +
                    ", SpeciesTeaRank='" + SpeciesTeaRank + '\'' +
                    ", FamousTeaRank='" + FamousTeaRank + '\'' +
                    '}';
        }

        private String TeaSpecies;
        /**
         * TeaId and SpeciesRanking are the only ints in the row; every other field is a String,
         * including the vote, fraction and rank values.
         */
        private int TeaId;
        private int SpeciesRanking;
        private String TeaSmallSpecies;
        private String TeaName;
        private String TeaDailyVote;
        private String TeaTotleFraction;
        /**
         * TeaSpeciesName, TeaSpecies and SpeciesTeaName are separate values, each with its own
         * accessors, and nothing keeps them in step.
         */
        private String TeaSpeciesName;

        public String getTeaSpeciesName() {
            return TeaSpeciesName;
        }

        public void setTeaSpeciesName(String teaSpeciesName) {
            TeaSpeciesName = teaSpeciesName;
        }

        public String getTeaSmallSpeciesName() {
            return TeaSmallSpeciesName;
        }

        public void setTeaSmallSpeciesName(String teaSmallSpeciesName) {
            TeaSmallSpeciesName = teaSmallSpeciesName;
        }

        private String TeaSmallSpeciesName;

        public String getTeaTotleFraction() {
            return TeaTotleFraction;
        }

        public void setTeaTotleFraction(String teaTotleFraction) {
            TeaTotleFraction = teaTotleFraction;
        }

        public String getSpeciesTeaName() {
            return SpeciesTeaName;
        }

        public void setSpeciesTeaName(String speciesTeaName) {
            SpeciesTeaName = speciesTeaName;
        }

        public String getSpeciesTeaRank() {
            return SpeciesTeaRank;
        }

        public void setSpeciesTeaRank(String speciesTeaRank) {
            SpeciesTeaRank = speciesTeaRank;
        }

        public String getFamousTeaRank() {
            return FamousTeaRank;
        }

        public void setFamousTeaRank(String famousTeaRank) {
            FamousTeaRank = famousTeaRank;
        }

        /**
         * SpeciesTeaRank and FamousTeaRank are text, unlike the int SpeciesRanking, so comparing
         * them numerically needs Integer.parseInt, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String SpeciesTeaName;
        private String SpeciesTeaRank;
        private String FamousTeaRank;

        public String getTeaSpecies() {
            return TeaSpecies;
        }

        public void setTeaSpecies(String TeaSpecies) {
            this.TeaSpecies = TeaSpecies;
        }

        public int getTeaId() {
            return TeaId;
        }

        public void setTeaId(int TeaId) {
            this.TeaId = TeaId;
        }

        public int getSpeciesRanking() {
            return SpeciesRanking;
        }

        public void setSpeciesRanking(int SpeciesRanking) {
            this.SpeciesRanking = SpeciesRanking;
        }

        public String getTeaSmallSpecies() {
            return TeaSmallSpecies;
        }

        public void setTeaSmallSpecies(String TeaSmallSpecies) {
            this.TeaSmallSpecies = TeaSmallSpecies;
        }

        public String getTeaName() {
            return TeaName;
        }

        public void setTeaName(String TeaName) {
            this.TeaName = TeaName;
        }

        public String getTeaDailyVote() {
            return TeaDailyVote;
        }

        public void setTeaDailyVote(String TeaDailyVote) {
            this.TeaDailyVote = TeaDailyVote;
        }
    }
}
