/*
 * Adapters that display toString, such as ArrayAdapter, show the species name.
 */
package com.example.gjj.pingcha.model;

/**
 * 茶类下拉列表的一项：就是 Species，显示文字是茶类名称
 */
public class ListSpecies extends Species {

    @Override
    public String toString() {
        return getSpeciesName();
    }
}
