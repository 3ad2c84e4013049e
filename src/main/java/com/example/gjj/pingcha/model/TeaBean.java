package com.example.gjj.pingcha.model;

import java.util.List;

/**
 * GetAllProduct 返回的茶叶（商品）列表 {"data":[{productId, productName, ...}, ...]}，用 Gson 解析
 */
public class TeaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一件茶叶商品，字段和 ProductBean 相同
     */
    public static class DataBean extends ProductBean {
    }
}
