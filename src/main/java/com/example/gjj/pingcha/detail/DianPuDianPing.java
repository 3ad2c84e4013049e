/*
 * Reuses the manor review page for shops. The constructor sets the kind name, differ and criteria
 * before onCreate runs, and onCreate then relabels the seven rating rows.
 */
package com.example.gjj.pingcha.detail;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 发表店铺点评：茶园点评页的店铺版，只换掉茶园专用的名称、differ 和评分项。
 * Extras 与茶园版相同：commentObjectId、name。
 */
public class DianPuDianPing extends ChaYuanDianPing {

    public DianPuDianPing() {
        kindName = "店铺";
        kindDiffer = "2";
        criteria = new String[]{"店面环境好", "服务态度好", "茶叶品类全", "提供试饮茶", "茶叶品质高", "售茶价合理", "茶艺水平高"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局是茶园版的，评分项文字换成店铺的
        TextView[] labels = {tvDpcommentTv1, tvDpcommentTv2, tvDpcommentTv3, tvDpcommentTv4,
                tvDpcommentTv5, tvDpcommentTv6, tvDpcommentTv7};
        for (int i = 0; i < labels.length; i++) {
            // labels and criteria both have seven entries, paired by index.
            labels[i].setText(criteria[i]);
        }
    }
}
