/*
 * Builds a fresh list of five single-entry maps, one per menu label, in display order. Each call
 * returns new objects, so callers may change them freely.
 */
package com.example.gjj.pingcha.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单列表的数据（FragmentOne 里的 MenuListViewAdapter 使用），每项的 "title" 是菜单文字
 */
public class DataBuiltUtils {

    public static List<Map<String, String>> getFirstMapList() {
        String[] titles = {"我的资料", "我的点评", "我的投票", "关于我们", "投诉建议"};
        List<Map<String, String>> list = new ArrayList<>();
        for (String title : titles) {
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            list.add(map);
        }
        return list;
    }
}
