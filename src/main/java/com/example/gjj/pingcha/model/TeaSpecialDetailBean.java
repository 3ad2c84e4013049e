/*
 * Models a three-level tree of tea detail data. The top object holds a list of DataBean entries,
 * and each DataBean pairs a TeaFavor string with a list of TeaCommBean comments. Each comment in
 * turn carries its own list of TeaApplyCommBean replies. All nested types are static, so any level
 * can be built and filled on its own, then linked in through the list setters. Every accessor
 * stores or returns exactly the reference it is given, with no copying or checks, and toString on
 * the top object walks the whole tree because List.toString calls toString on each element.
 */
package com.example.gjj.pingcha.model;

import java.util.List;

public class TeaSpecialDetailBean {

    /**
     * This list is null until setData runs, and a null list prints as null rather than as [].
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        // The output nests level by level. For example, one DataBean holding one comment prints as
        // TeaSpecialDetailBean{data=[DataBean{TeaFavor='...', TeaComm=[TeaCommBean{...}]}]}.
        return "TeaSpecialDetailBean{" +
                "data=" + data +
                '}';
    }

    public List<DataBean> getData() {
        // Returns the live list rather than a copy, so adding or removing items through it changes
        // this bean.
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because this class is static, it can be created without an enclosing TeaSpecialDetailBean
     * instance and attached later through setData.
     */
    public static class DataBean {

        private String TeaFavor;
        /**
         * This list may be null when never set, or empty when set that way, so code that iterates
         * it has to handle both cases.
         */
        private List<TeaCommBean> TeaComm;

        @Override
        public String toString() {
            return "DataBean{" +
                    "TeaFavor='" + TeaFavor + '\'' +
                    ", TeaComm=" + TeaComm +
                    '}';
        }

        public String getTeaFavor() {
            return TeaFavor;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is what makes the
         * assignment reach the field. Without it, the parameter would only be assigned to itself
         * and the field would stay unchanged.
         */
        public void setTeaFavor(String TeaFavor) {
            this.TeaFavor = TeaFavor;
        }

        public List<TeaCommBean> getTeaComm() {
            return TeaComm;
        }

        public void setTeaComm(List<TeaCommBean> TeaComm) {
            this.TeaComm = TeaComm;
        }

        /**
         * One comment record. Its numbers are split between types: TeaCommFraction, TeaCommentId,
         * TeaCommIsQuick, TeaCommCollNum and TeaCommFavor are ints that default to 0, while
         * TeaFraction, CommentNum and TeaCommNum are Strings that default to null. Any numeric use
         * of the String ones therefore needs parsing first.
         */
        public static class TeaCommBean {

            private String TeaCommArea;
            /**
             * The images are kept in four separate fields (One, Two, Three and Four), so a fifth
             * image would need a new field, a new getter and setter pair, and a new toString
             * entry.
             */
            private String TeaCommImageThree;
            private String TeaCommContent;
            private String CommentNum;
            private int TeaCommFraction;
            private String TeaCommImageFour;
            private int TeaCommentId;
            private String TeaFraction;
            private int TeaCommIsQuick;
            private String TeaCommUserImage;
            private String TeaCommImageOne;
            private String TeaName;
            private String TeaCommUserNickName;
            private String TeaCommDate;
            private String TeaCommProvince;
            private String TeaCommImageTwo;
            private String TeaCommSpecies;
            private int TeaCommCollNum;
            private int TeaCommFavor;
            /**
             * TeaCommUserId is a String here, while the reply's comapplyUserId is an int, so
             * matching a comment author against a reply author needs a conversion on one side.
             */
            private String TeaCommUserId;
            private String TeaCommUserStyle;
            private String TeaCommNum;
            /**
             * This list is null until it is set, and each element is one reply under this comment.
             */
            private List<TeaApplyCommBean> TeaApplyComm;

            @Override
            public String toString() {
                // Neither TeaCommNum nor TeaCommUserStyle is part of this text, so those two
                // values never appear when a comment is logged.
                return "TeaCommBean{" +
                        "TeaCommImageThree='" + TeaCommImageThree + '\'' +
                        ", TeaCommFraction=" + TeaCommFraction +
                        ", TeaCommentId=" + TeaCommentId +
                        ", TeaCommImageFour='" + TeaCommImageFour + '\'' +
                        ", TeaFraction='" + TeaFraction + '\'' +
                        ", TeaCommIsQuick=" + TeaCommIsQuick +
                        ", TeaCommContent='" + TeaCommContent + '\'' +
                        ", TeaCommFavor=" + TeaCommFavor +
                        ", TeaCommCollNum=" + TeaCommCollNum +
                        ", TeaCommImageOne='" + TeaCommImageOne + '\'' +
                        ", TeaCommUserImage='" + TeaCommUserImage + '\'' +
                        ", TeaName='" + TeaName + '\'' +
                        ", TeaCommUserNickName='" + TeaCommUserNickName + '\'' +
                        ", TeaCommArea='" + TeaCommArea + '\'' +
                        ", TeaCommDate='" + TeaCommDate + '\'' +
                        ", TeaCommProvince='" + TeaCommProvince + '\'' +
                        ", TeaCommImageTwo='" + TeaCommImageTwo + '\'' +
                        ", TeaCommSpecies='" + TeaCommSpecies + '\'' +
                        ", CommentNum='" + CommentNum + '\'' +
                        ", TeaCommUserId='" + TeaCommUserId + '\'' +
                        ", TeaApplyComm=" + TeaApplyComm +
                        '}';
            }

            public String getTeaCommNum() {
                return TeaCommNum;
            }

            /**
             * The parameter name differs from the field in case, so the bare assignment reaches
             * the field without needing this.
             */
            public void setTeaCommNum(String teaCommNum) {
                TeaCommNum = teaCommNum;
            }

            public String getTeaCommUserId() {
                return TeaCommUserId;
            }

            public void setTeaCommUserId(String teaCommUserId) {
                TeaCommUserId = teaCommUserId;
            }

            public String getCommentNum() {
                return CommentNum;
            }

            public void setCommentNum(String commentNum) {
                CommentNum = commentNum;
            }

            public String getTeaCommImageThree() {
                return TeaCommImageThree;
            }

            public void setTeaCommImageThree(String TeaCommImageThree) {
                this.TeaCommImageThree = TeaCommImageThree;
            }

            public int getTeaCommFraction() {
                return TeaCommFraction;
            }

            public void setTeaCommFraction(int TeaCommFraction) {
                this.TeaCommFraction = TeaCommFraction;
            }

            public int getTeaCommentId() {
                return TeaCommentId;
            }

            public void setTeaCommentId(int TeaCommentId) {
                this.TeaCommentId = TeaCommentId;
            }

            public String getTeaCommImageFour() {
                return TeaCommImageFour;
            }

            public void setTeaCommImageFour(String TeaCommImageFour) {
                this.TeaCommImageFour = TeaCommImageFour;
            }

            public String getTeaFraction() {
                return TeaFraction;
            }

            public void setTeaFraction(String TeaFraction) {
                this.TeaFraction = TeaFraction;
            }

            public int getTeaCommIsQuick() {
                return TeaCommIsQuick;
            }

            public void setTeaCommIsQuick(int TeaCommIsQuick) {
                this.TeaCommIsQuick = TeaCommIsQuick;
            }

            public String getTeaCommContent() {
                return TeaCommContent;
            }

            public void setTeaCommContent(String TeaCommContent) {
                this.TeaCommContent = TeaCommContent;
            }

            public int getTeaCommFavor() {
                return TeaCommFavor;
            }

            public void setTeaCommFavor(int TeaCommFavor) {
                this.TeaCommFavor = TeaCommFavor;
            }

            public int getTeaCommCollNum() {
                return TeaCommCollNum;
            }

            public void setTeaCommCollNum(int TeaCommCollNum) {
                this.TeaCommCollNum = TeaCommCollNum;
            }

            public String getTeaCommImageOne() {
                return TeaCommImageOne;
            }

            public void setTeaCommImageOne(String TeaCommImageOne) {
                this.TeaCommImageOne = TeaCommImageOne;
            }

            public String getTeaCommUserImage() {
                return TeaCommUserImage;
            }

            public void setTeaCommUserImage(String TeaCommUserImage) {
                this.TeaCommUserImage = TeaCommUserImage;
            }

            public String getTeaName() {
                return TeaName;
            }

            public void setTeaName(String TeaName) {
                this.TeaName = TeaName;
            }

            public String getTeaCommUserNickName() {
                return TeaCommUserNickName;
            }

            public void setTeaCommUserNickName(String TeaCommUserNickName) {
                this.TeaCommUserNickName = TeaCommUserNickName;
            }

            public String getTeaCommArea() {
                return TeaCommArea;
            }

            public void setTeaCommArea(String TeaCommArea) {
                this.TeaCommArea = TeaCommArea;
            }

            public String getTeaCommDate() {
                return TeaCommDate;
            }

            public void setTeaCommDate(String TeaCommDate) {
                this.TeaCommDate = TeaCommDate;
            }

            public String getTeaCommProvince() {
                return TeaCommProvince;
            }

            public void setTeaCommProvince(String TeaCommProvince) {
                this.TeaCommProvince = TeaCommProvince;
            }

            public String getTeaCommImageTwo() {
                return TeaCommImageTwo;
            }

            public void setTeaCommImageTwo(String TeaCommImageTwo) {
                this.TeaCommImageTwo = TeaCommImageTwo;
            }

            public String getTeaCommSpecies() {
                return TeaCommSpecies;
            }

            public void setTeaCommSpecies(String TeaCommSpecies) {
                this.TeaCommSpecies = TeaCommSpecies;
            }

            /**
             * Returns the same list object that the comment holds, so changes made through it show
             * up both in the comment and in the top-level toString output.
             */
            public List<TeaApplyCommBean> getTeaApplyComm() {
                return TeaApplyComm;
            }

            public void setTeaApplyComm(List<TeaApplyCommBean> TeaApplyComm) {
                this.TeaApplyComm = TeaApplyComm;
            }

            public String getTeaCommUserStyle() {
                return TeaCommUserStyle;
            }

            public void setTeaCommUserStyle(String teaCommUserStyle) {
                TeaCommUserStyle = teaCommUserStyle;
            }

            /**
             * One reply under a comment. Because the class is static, it is created without a
             * TeaCommBean instance and attached through setTeaApplyComm.
             */
            public static class TeaApplyCommBean {

                /**
                 * Both int ids default to 0 when never set, so an unset id reads the same as an id
                 * of 0.
                 */
                private int comapplyCommentId;
                private String comapplyUserStyle;
                private String comapplyUserNickName;
                private int comapplyUserId;
                private String comapplyContent;
                private String comapplyUserImage;

                @Override
                public String toString() {
                    // comapplyUserStyle is not included in this text.
                    return "TeaApplyCommBean{" +
                            "comapplyUserId=" + comapplyUserId +
                            ", comapplyCommentId=" + comapplyCommentId +
                            ", comapplyContent='" + comapplyContent + '\'' +
                            ", comapplyUserNickName='" + comapplyUserNickName + '\'' +
                            ", comapplyUserImage='" + comapplyUserImage + '\'' +
                            '}';
                }

                public int getComapplyUserId() {
                    return comapplyUserId;
                }

                public void setComapplyUserId(int comapplyUserId) {
                    this.comapplyUserId = comapplyUserId;
                }

                public int getComapplyCommentId() {
                    return comapplyCommentId;
                }

                public void setComapplyCommentId(int comapplyCommentId) {
                    this.comapplyCommentId = comapplyCommentId;
                }

                public String getComapplyContent() {
                    return comapplyContent;
                }

                public void setComapplyContent(String comapplyContent) {
                    this.comapplyContent = comapplyContent;
                }

                public String getComapplyUserNickName() {
                    return comapplyUserNickName;
                }

                public void setComapplyUserNickName(String comapplyUserNickName) {
                    this.comapplyUserNickName = comapplyUserNickName;
                }

                public String getComapplyUserImage() {
                    return comapplyUserImage;
                }

                public void setComapplyUserImage(String comapplyUserImage) {
                    this.comapplyUserImage = comapplyUserImage;
                }

                public String getComapplyUserStyle() {
                    return comapplyUserStyle;
                }

                public void setComapplyUserStyle(String comapplyUserStyle) {
                    this.comapplyUserStyle = comapplyUserStyle;
                }
            }
        }
    }
}
