/*
 * Stores one reviewed item's fields, from Average to MainPhoto, all as strings, plus TeaForSale, a
 * list of string-to-string maps. The class only sets and returns values, with no toString of its
 * own. It implements Serializable for use with Java serialization.
 */
package com.example.gjj.pingcha.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class YPComment implements Serializable{

    private String Average;
    private String CommentNumber;
    private String Id;
    private String Share;
    private String Name;
    private String Favour;
    private String Summary;
    private String MainPhoto;
    /**
     * Each map holds string keys and values whose key set this class does not fix. Serialization
     * only succeeds if the list and map objects stored here are themselves serializable.
     */
    private List<Map<String,String>> TeaForSale;

    public String getCommentNumber() { return CommentNumber; }

    public void setCommentNumber(String commentNumber) { CommentNumber = commentNumber; }

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getMainPhoto() { return MainPhoto; }

    public void setMainPhoto(String mainPhoto) { MainPhoto = mainPhoto; }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }

    public String getSummary() { return Summary; }

    public void setSummary(String summary) { Summary = summary; }

    public String getFavour() { return Favour; }

    public void setFavour(String favour) { Favour = favour; }

    public String getShare() { return Share; }

    public void setShare(String share) { Share = share; }

    public String getAverage() { return Average; }

    public void setAverage(String average) { Average = average; }

    /**
     * Returns the stored list and its maps themselves, so edits by a caller show up in this
     * object.
     */
    public List<Map<String, String>> getTeaForSale() { return TeaForSale; }

    public void setTeaForSale(List<Map<String, String>> teaForSale) { TeaForSale = teaForSale; }
}
