/*
 * Holds one review-style record as plain strings plus a list of replies, with a getter and setter
 * per field and a toString that prints them for logging. It implements Serializable, so an
 * instance can be written through Java serialization. Every object it reaches must then be
 * serializable too, and the nested CommApply implements Serializable for that. No method validates
 * or converts anything: values set are returned unchanged, and unset fields read as null.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    private String Id;
    private String Name;
    private String MiniPhoto;
    /**
     * Average, Favour, Share and CommentNumber are kept as text, so any arithmetic or numeric
     * sorting needs a parse by the caller. A null stays null through the getter.
     */
    private String Average;
    private String Summary;
    private String Favour;
    private String Share;
    private String CommentNumber;
    private String distance;
    private String differ;
    private String TeaName;
    private String look;
    private String time;
    /**
     * Replies attached to this record. The reference is stored and returned as given, so a caller
     * that edits the returned list changes this Comment's list. It is null until setCommApplies is
     * called.
     */
    private List<CommApply> commApplies;
    private String ShopHeadImage;
    private String ManorHeadImage;
    /**
     * ShopIsPersonal, ManorIsPersonal and isPersonal are strings rather than booleans, so callers
     * test them by string equality. A null value matches no literal when compared as
     * literal.equals(value).
     */
    private String ShopIsPersonal;
    private String ManorIsPersonal;
    private String TeaId;
    private String Posy;
    private String Pos;
    private String HeadImage;
    private String ScanNum;
    private String Adress;
    private String isPersonal;

    /**
     * CommentViewNum is the only field left out of toString, so it won't appear in logged output.
     */
    private String CommentViewNum;

    public String getCommentViewNum() {
        return CommentViewNum;
    }

    public void setCommentViewNum(String commentViewNum) {
        CommentViewNum = commentViewNum;
    }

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

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getScanNum() {
        return ScanNum;
    }

    public void setScanNum(String scanNum) {
        ScanNum = scanNum;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getIsPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(String isPersonal) {
        this.isPersonal = isPersonal;
    }

    public String getTeaId() {
        return TeaId;
    }

    public void setTeaId(String teaId) {
        TeaId = teaId;
    }

    public String getShopIsPersonal() {
        return ShopIsPersonal;
    }

    public void setShopIsPersonal(String shopIsPersonal) {
        ShopIsPersonal = shopIsPersonal;
    }

    public String getManorIsPersonal() {
        return ManorIsPersonal;
    }

    public void setManorIsPersonal(String manorIsPersonal) {
        ManorIsPersonal = manorIsPersonal;
    }

    public String getManorHeadImage() {
        return ManorHeadImage;
    }

    public void setManorHeadImage(String manorHeadImage) {
        ManorHeadImage = manorHeadImage;
    }

    public String getShopHeadImage() {
        return ShopHeadImage;
    }

    public void setShopHeadImage(String shopHeadImage) {
        ShopHeadImage = shopHeadImage;
    }

    public List<CommApply> getCommApplies() {
        return commApplies;
    }

    /**
     * Stores the list reference itself; passing null clears the replies and makes toString print
     * commApplies=null.
     */
    public void setCommApplies(List<CommApply> commApplies) {
        this.commApplies = commApplies;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeaName() {
        return TeaName;
    }

    public void setTeaName(String TeaName) {
        this.TeaName = TeaName;
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public String getFavour() {
        return Favour;
    }

    public void setFavour(String Favour) {
        this.Favour = Favour;
    }

    public String getShare() {
        return Share;
    }

    public void setShare(String Share) {
        this.Share = Share;
    }

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String CommentNumber) {
        this.CommentNumber = CommentNumber;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Builds one line by string concatenation, where a null field prints as the text null
        // inside its quotes. For example, with only Id set to 7, the output starts Comment{Id='7',
        // Name='null', MiniPhoto='null'. The reply list is printed through List.toString, and
        // since CommApply has no toString of its own, each reply shows as its class name and hash
        // code.
        return "Comment{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", MiniPhoto='" + MiniPhoto + '\'' +
                ", Average='" + Average + '\'' +
                ", Summary='" + Summary + '\'' +
                ", Favour='" + Favour + '\'' +
                ", Share='" + Share + '\'' +
                ", CommentNumber='" + CommentNumber + '\'' +
                ", distance='" + distance + '\'' +
                ", differ='" + differ + '\'' +
                ", TeaName='" + TeaName + '\'' +
                ", look='" + look + '\'' +
                ", time='" + time + '\'' +
                ", commApplies=" + commApplies +
                ", ShopHeadImage='" + ShopHeadImage + '\'' +
                ", ManorHeadImage='" + ManorHeadImage + '\'' +
                ", ShopIsPersonal='" + ShopIsPersonal + '\'' +
                ", ManorIsPersonal='" + ManorIsPersonal + '\'' +
                ", TeaId='" + TeaId + '\'' +
                ", Posy='" + Posy + '\'' +
                ", Pos='" + Pos + '\'' +
                ", HeadImage='" + HeadImage + '\'' +
                ", ScanNum='" + ScanNum + '\'' +
                ", Adress='" + Adress + '\'' +
                ", isPersonal='" + isPersonal + '\'' +
                '}';
    }

    /**
     * Non-static inner class with package access. An instance can only be created through an
     * enclosing Comment, such as comment.new CommApply(), and it keeps a reference to that
     * Comment, which Java serialization then writes along with it.
     */
    class CommApply implements Serializable {
        /**
         * All four reply values are plain strings set independently; nothing here ties
         * comapplyCommentId to the enclosing Comment's Id.
         */
        private String comapplyUserId;
        private String comapplyUserName;
        private String comapplyCommentId;
        private String comapplyContent;

        public String getComapplyUserId() {
            return comapplyUserId;
        }

        public void setComapplyUserId(String comapplyUserId) {
            this.comapplyUserId = comapplyUserId;
        }

        public String getComapplyUserName() {
            return comapplyUserName;
        }

        public void setComapplyUserName(String comapplyUserName) {
            this.comapplyUserName = comapplyUserName;
        }

        public String getComapplyCommentId() {
            return comapplyCommentId;
        }

        public void setComapplyCommentId(String comapplyCommentId) {
            this.comapplyCommentId = comapplyCommentId;
        }

        public String getComapplyContent() {
            return comapplyContent;
        }

        public void setComapplyContent(String comapplyContent) {
            this.comapplyContent = comapplyContent;
        }
    }
}
