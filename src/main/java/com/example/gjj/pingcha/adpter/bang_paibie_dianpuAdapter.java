/*
 * Displays Shop data, whose fields are all strings, with dianpuAdapter's rows by converting each
 * Shop into a ShopListBean. The private constructor shares one bean list between super and
 * beanList. copy refills that list at construction and on every notifyDataSetChanged, so edits to
 * the Shop list appear only after notifying.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;

import com.example.gjj.pingcha.model.Shop;
import com.example.gjj.pingcha.model.ShopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺 / 达人派别榜的列表：就是 dianpuAdapter（同一个 dianpubang_list_items 行布局），
 * 只是数据用 Shop（字段相同，都是 String）。每次 notifyDataSetChanged 时转成 ShopListBean 再显示。
 */
public class bang_paibie_dianpuAdapter extends dianpuAdapter {
    /**
     * The caller's list; it is read on each refresh, not copied.
     */
    private List<Shop> shopList;
    private List<ShopListBean> beanList;

    public bang_paibie_dianpuAdapter(Context context, List<Shop> dataList) {
        this(context, dataList, new ArrayList<ShopListBean>());
    }

    private bang_paibie_dianpuAdapter(Context context, List<Shop> dataList, List<ShopListBean> beans) {
        super(context, beans);
        this.shopList = dataList;
        this.beanList = beans;
        copy();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the beans first so the superclass redraws from current data.
        copy();
        super.notifyDataSetChanged();
    }

    private void copy() {
        // Cleared before rebuilding; a null shopList gives an empty list.
        beanList.clear();
        if (shopList == null) {
            return;
        }
        for (Shop shop : shopList) {
            ShopListBean bean = new ShopListBean();
            bean.setShopName(shop.getShopName());
            bean.setShopFraction(toInt(shop.getShopFraction()));
            bean.setShopGrade(toInt(shop.getShopGrade()));
            bean.setShopAdress(shop.getShopAdress());
            bean.setShopId(toInt(shop.getShopId()));
            bean.setRepersentTea(shop.getRepersentTea());
            beanList.add(bean);
        }
    }

    /**
     * For example, "12.9" becomes 12 and "7" becomes 7. Null, "" or non-numeric text become 0
     * instead of throwing.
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
