/*
 * Displays Manor data with ChaYuanAdapter's rows by keeping a second list of ManorListBean that
 * the superclass reads. The private constructor creates that list once so the same object reaches
 * both super and beanList. copy rebuilds it from manorList at construction and before every
 * notifyDataSetChanged, so callers change the Manor list and then notify.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;

import com.example.gjj.pingcha.model.Manor;
import com.example.gjj.pingcha.model.ManorListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 茶园派别榜的列表：就是 ChaYuanAdapter（同一个 dianpubang_list_items 行布局），
 * 只是数据用 Manor。每次 notifyDataSetChanged 时把 Manor 列表转成 ManorListBean 再显示。
 */
public class bang_paibie_chayuanAdapter extends ChaYuanAdapter {
    /**
     * The caller's list; it is only read, never changed here.
     */
    private List<Manor> manorList;
    private List<ManorListBean> beanList;

    public bang_paibie_chayuanAdapter(Context context, List<Manor> dataList) {
        this(context, dataList, new ArrayList<ManorListBean>());
    }

    private bang_paibie_chayuanAdapter(Context context, List<Manor> dataList, List<ManorListBean> beans) {
        super(context, beans);
        this.manorList = dataList;
        this.beanList = beans;
        copy();
    }

    @Override
    public void notifyDataSetChanged() {
        // copy must run before super.notifyDataSetChanged, or the views would redraw from the old
        // beans.
        copy();
        super.notifyDataSetChanged();
    }

    // Manor 里名称、积分、等级、地区、编号分别放在 UserNickname、UserFaction、UserGrade、UserAdress、UserId
    private void copy() {
        // Cleared first, so a null manorList leaves the list empty rather than keeping stale rows.
        beanList.clear();
        if (manorList == null) {
            return;
        }
        for (Manor manor : manorList) {
            ManorListBean bean = new ManorListBean();
            bean.setManorName(manor.getUserNickname());
            bean.setManorFraction(toInt(manor.getUserFaction()));
            bean.setManorGrade(toInt(manor.getUserGrade()));
            bean.setManorAdress(manor.getUserAdress());
            bean.setManorId(toInt(manor.getUserId()));
            bean.setRepersentTea(manor.getUserTeaName());
            beanList.add(bean);
        }
    }

    /**
     * Parses through double and truncates, so "85.7" gives 85 and " 3 " gives 3. Null, "" or "abc"
     * give 0.
     */
    private static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
