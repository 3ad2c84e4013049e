/*
 * Holds a vote listing as nested plain data: a VoteTea keeps a list of DataBean entries, and each
 * DataBean keeps a list of TeaBean records whose fields, from TeaDailyVote to TeaTotleFraction,
 * are all strings. Nothing here computes, parses or checks a value. Callers fill the objects
 * through setters and read them through getters. Lists are stored and handed back as the same
 * references, not copies. Tea2Bean, Tea3Bean and Tea4Bean carry TeaBean's first nine fields, but
 * with TeaId and TeaSpeciesRank typed as int.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

/**
 * Top-level holder; data stays null until setData is called, and getData then returns null rather
 * than an empty list, so readers must check before iterating.
 */
public class VoteTea {

    private List<DataBean> data;

    @Override
    public String toString() {
        // Builds the text through List.toString, which calls toString on each DataBean. DataBean
        // has no override of its own, so each entry shows only its class name and hash code. A
        // null list prints as data=null.
        return "VoteTea{" +
                "data=" + data +
                '}';
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's contents.
     */
    public List<DataBean> getData() { return data; }

    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * One entry of data; it wraps a single list of TeaBean records and holds no other state.
     */
    public static class DataBean {

        /**
         * The field is named Tea but its accessors are named getTea1 and setTea1, so renaming one
         * of them does not rename the other.
         */
        private List<TeaBean> Tea;

        /**
         * Returns the stored list reference, or null if setTea1 was never called.
         */
        public List<TeaBean> getTea1() { return Tea; }

        public void setTea1(List<TeaBean> tea1) { this.Tea = tea1; }

        /**
         * Every field is a String, including the ids, ranks and date, so any numeric use needs a
         * conversion first. Comparing ranks as text puts "10" before "9".
         */
        public static class TeaBean {
            private String TeaDailyVote;
            private String TeaSpecies;
            private String TeaId;
            private String TeaSmallSpecies;
            private String SpeciesId;
            private String SmallSpeciesId;
            private String TeaName;
            private String TeaSpeciesRank;
            private String Date;
            private String FamousTeaRank;
            private String TeaTotleFraction;

            /**
             * Like every getter here, this returns the stored value unchanged, or null if its
             * setter was never called.
             */
            public String getTeaTotleFraction() { return TeaTotleFraction; }

            public void setTeaTotleFraction(String teaTotleFraction) { TeaTotleFraction = teaTotleFraction; }

            public String getFamousTeaRank() { return FamousTeaRank; }

            public void setFamousTeaRank(String famousTeaRank) { FamousTeaRank = famousTeaRank; }

            @Override
            public String toString() {
                // Prints nine of the eleven fields; FamousTeaRank and TeaTotleFraction are left
                // out. TeaSpeciesRank is printed without quotes even though it is a String, so a
                // rank of "3" shows as TeaSpeciesRank=3, while a name "x" shows as TeaName='x'.
                return "TeaBean{" +
                        "TeaDailyVote='" + TeaDailyVote + '\'' +
                        ", TeaSpecies='" + TeaSpecies + '\'' +
                        ", TeaId='" + TeaId + '\'' +
                        ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                        ", SpeciesId='" + SpeciesId + '\'' +
                        ", SmallSpeciesId='" + SmallSpeciesId + '\'' +
                        ", TeaName='" + TeaName + '\'' +
                        ", TeaSpeciesRank=" + TeaSpeciesRank +
                        ", Date='" + Date + '\'' +
                        '}';
            }

            public String getTeaDailyVote() { return TeaDailyVote; }

            public void setTeaDailyVote(String TeaDailyVote) { this.TeaDailyVote = TeaDailyVote; }

            public String getTeaSpecies() { return TeaSpecies; }

            public void setTeaSpecies(String TeaSpecies) { this.TeaSpecies = TeaSpecies; }

            public String getTeaId() { return TeaId; }

            public void setTeaId(String TeaId) { this.TeaId = TeaId; }

            public String getTeaSmallSpecies() { return TeaSmallSpecies; }

            public void setTeaSmallSpecies(String TeaSmallSpecies) { this.TeaSmallSpecies = TeaSmallSpecies; }

            public String getSpeciesId() { return SpeciesId; }

            public void setSpeciesId(String SpeciesId) { this.SpeciesId = SpeciesId; }

            public String getSmallSpeciesId() { return SmallSpeciesId; }

            public void setSmallSpeciesId(String SmallSpeciesId) { this.SmallSpeciesId = SmallSpeciesId; }

            public String getTeaName() { return TeaName; }

            public void setTeaName(String TeaName) { this.TeaName = TeaName; }

            public String getTeaSpeciesRank() { return TeaSpeciesRank; }

            public void setTeaSpeciesRank(String TeaSpeciesRank) { this.TeaSpeciesRank = TeaSpeciesRank; }

            public String getDate() { return Date; }

            public void setDate(String Date) { this.Date = Date; }
        }

        /**
         * Has the same nine fields that TeaBean's toString prints, but TeaId and TeaSpeciesRank
         * are int. An unset id or rank therefore reads 0 instead of null, and a real 0 cannot be
         * told apart from a missing value.
         */
        public static class Tea2Bean {

            private String TeaDailyVote;
            private String TeaSpecies;
            private int TeaId;
            private String TeaSmallSpecies;
            private String SpeciesId;
            private String SmallSpeciesId;
            private String TeaName;
            private int TeaSpeciesRank;
            private String Date;

            @Override
            public String toString() {
                // TeaId and TeaSpeciesRank print unquoted as numbers, and every String field is
                // wrapped in single quotes.
                return "Tea2Bean{" +
                        "TeaDailyVote='" + TeaDailyVote + '\'' +
                        ", TeaSpecies='" + TeaSpecies + '\'' +
                        ", TeaId=" + TeaId +
                        ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                        ", SpeciesId='" + SpeciesId + '\'' +
                        ", SmallSpeciesId='" + SmallSpeciesId + '\'' +
                        ", TeaName='" + TeaName + '\'' +
                        ", TeaSpeciesRank=" + TeaSpeciesRank +
                        ", Date='" + Date + '\'' +
                        '}';
            }

            public String getTeaDailyVote() { return TeaDailyVote; }

            public void setTeaDailyVote(String TeaDailyVote) { this.TeaDailyVote = TeaDailyVote; }

            public String getTeaSpecies() { return TeaSpecies; }

            public void setTeaSpecies(String TeaSpecies) { this.TeaSpecies = TeaSpecies; }

            /**
             * Returns 0 when setTeaId was never called, because int fields default to 0.
             */
            public int getTeaId() { return TeaId; }

            public void setTeaId(int TeaId) { this.TeaId = TeaId; }

            public String getTeaSmallSpecies() { return TeaSmallSpecies; }

            public void setTeaSmallSpecies(String TeaSmallSpecies) { this.TeaSmallSpecies = TeaSmallSpecies; }

            public String getSpeciesId() { return SpeciesId; }

            public void setSpeciesId(String SpeciesId) { this.SpeciesId = SpeciesId; }

            public String getSmallSpeciesId() { return SmallSpeciesId; }

            public void setSmallSpeciesId(String SmallSpeciesId) { this.SmallSpeciesId = SmallSpeciesId; }

            public String getTeaName() { return TeaName; }

            public void setTeaName(String TeaName) { this.TeaName = TeaName; }

            public int getTeaSpeciesRank() { return TeaSpeciesRank; }

            public void setTeaSpeciesRank(int TeaSpeciesRank) { this.TeaSpeciesRank = TeaSpeciesRank; }

            public String getDate() { return Date; }

            public void setDate(String Date) { this.Date = Date; }
        }

        /**
         * Field for field the same as Tea2Bean; only the class name in toString differs. An edit
         * to one of these classes does not carry over to the others.
         */
        public static class Tea3Bean {
            private String TeaDailyVote;
            private String TeaSpecies;
            private int TeaId;
            private String TeaSmallSpecies;
            private String SpeciesId;
            private String SmallSpeciesId;
            private String TeaName;
            /**
             * Defaults to 0 until set, as with TeaId.
             */
            private int TeaSpeciesRank;
            private String Date;

            @Override
            public String toString() {
                return "Tea3Bean{" +
                        "TeaDailyVote='" + TeaDailyVote + '\'' +
                        ", TeaSpecies='" + TeaSpecies + '\'' +
                        ", TeaId=" + TeaId +
                        ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                        ", SpeciesId='" + SpeciesId + '\'' +
                        ", SmallSpeciesId='" + SmallSpeciesId + '\'' +
                        ", TeaName='" + TeaName + '\'' +
                        ", TeaSpeciesRank=" + TeaSpeciesRank +
                        ", Date='" + Date + '\'' +
                        '}';
            }

            public String getTeaDailyVote() { return TeaDailyVote; }

            public void setTeaDailyVote(String TeaDailyVote) { this.TeaDailyVote = TeaDailyVote; }

            public String getTeaSpecies() { return TeaSpecies; }

            public void setTeaSpecies(String TeaSpecies) { this.TeaSpecies = TeaSpecies; }

            public int getTeaId() { return TeaId; }

            public void setTeaId(int TeaId) { this.TeaId = TeaId; }

            public String getTeaSmallSpecies() { return TeaSmallSpecies; }

            public void setTeaSmallSpecies(String TeaSmallSpecies) { this.TeaSmallSpecies = TeaSmallSpecies; }

            public String getSpeciesId() { return SpeciesId; }

            public void setSpeciesId(String SpeciesId) { this.SpeciesId = SpeciesId; }

            public String getSmallSpeciesId() { return SmallSpeciesId; }

            public void setSmallSpeciesId(String SmallSpeciesId) { this.SmallSpeciesId = SmallSpeciesId; }

            public String getTeaName() { return TeaName; }

            public void setTeaName(String TeaName) { this.TeaName = TeaName; }

            public int getTeaSpeciesRank() { return TeaSpeciesRank; }

            public void setTeaSpeciesRank(int TeaSpeciesRank) { this.TeaSpeciesRank = TeaSpeciesRank; }

            public String getDate() { return Date; }

            public void setDate(String Date) { this.Date = Date; }
        }

        /**
         * Again the same nine fields and int typing as Tea2Bean and Tea3Bean, kept as a separate
         * class with its own toString label.
         */
        public static class Tea4Bean {
            private String TeaDailyVote;
            private String TeaSpecies;
            private int TeaId;
            private String TeaSmallSpecies;
            private String SpeciesId;
            private String SmallSpeciesId;
            private String TeaName;
            private int TeaSpeciesRank;
            private String Date;

            @Override
            public String toString() {
                return "Tea4Bean{" +
                        "TeaDailyVote='" + TeaDailyVote + '\'' +
                        ", TeaSpecies='" + TeaSpecies + '\'' +
                        ", TeaId=" + TeaId +
                        ", TeaSmallSpecies='" + TeaSmallSpecies + '\'' +
                        ", SpeciesId='" + SpeciesId + '\'' +
                        ", SmallSpeciesId='" + SmallSpeciesId + '\'' +
                        ", TeaName='" + TeaName + '\'' +
                        ", TeaSpeciesRank=" + TeaSpeciesRank +
                        ", Date='" + Date + '\'' +
                        '}';
            }

            public String getTeaDailyVote() { return TeaDailyVote; }

            public void setTeaDailyVote(String TeaDailyVote) { this.TeaDailyVote = TeaDailyVote; }

            public String getTeaSpecies() { return TeaSpecies; }

            public void setTeaSpecies(String TeaSpecies) { this.TeaSpecies = TeaSpecies; }

            public int getTeaId() { return TeaId; }

            public void setTeaId(int TeaId) { this.TeaId = TeaId; }

            public String getTeaSmallSpecies() { return TeaSmallSpecies; }

            public void setTeaSmallSpecies(String TeaSmallSpecies) { this.TeaSmallSpecies = TeaSmallSpecies; }

            public String getSpeciesId() { return SpeciesId; }

            public void setSpeciesId(String SpeciesId) { this.SpeciesId = SpeciesId; }

            public String getSmallSpeciesId() { return SmallSpeciesId; }

            public void setSmallSpeciesId(String SmallSpeciesId) { this.SmallSpeciesId = SmallSpeciesId; }

            public String getTeaName() { return TeaName; }

            public void setTeaName(String TeaName) { this.TeaName = TeaName; }

            public int getTeaSpeciesRank() { return TeaSpeciesRank; }

            public void setTeaSpeciesRank(int TeaSpeciesRank) { this.TeaSpeciesRank = TeaSpeciesRank; }

            public String getDate() { return Date; }

            public void setDate(String Date) { this.Date = Date; }
        }
    }
}
