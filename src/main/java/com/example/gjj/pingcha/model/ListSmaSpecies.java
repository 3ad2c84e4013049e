/*
 * Holds one subcategory option, a name and an id, both as text; the sample id 40 is stored as a
 * String, so parse it if a number is needed.
 */
package com.example.gjj.pingcha.model;

/**
 * 筛选查询的bean
 */
public class ListSmaSpecies {


    /**
     * SmaSpeciesName : 杜仲茶
     * SmaSpeciesId : 40
     */

    private String SmaSpeciesName;
    private String SmaSpeciesId;

    public String getSmaSpeciesName() {
        return SmaSpeciesName;
    }

    public void setSmaSpeciesName(String SmaSpeciesName) {
        this.SmaSpeciesName = SmaSpeciesName;
    }

    public String getSmaSpeciesId() {
        return SmaSpeciesId;
    }

    public void setSmaSpeciesId(String SmaSpeciesId) {
        this.SmaSpeciesId = SmaSpeciesId;
    }
}
