/*
 * Binds the views of the membership payment screen into a HuiYuan instance through ButterKnife's
 * Finder, and routes their clicks back to it. inject looks up each view by id, casts it to the
 * field's type and attaches a click listener to the clickable ones. reset clears the same twelve
 * fields. The back arrow calls the no-argument onViewClicked. The period ticks, both pay-method
 * rows and the charge button call onViewClicked(View), which tells them apart by id.
 */
package com.example.gjj.pingcha.userInfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class HuiYuan$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent from source, and its text argument names the
     * field or method being bound so the failure says what was expected. This means inject must
     * run after a layout containing every one of these ids has been set.
     */
    public static void inject(ButterKnife.Finder finder, final HuiYuan target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.HuiFanHui, "field 'HuiFanHui' and method 'onViewClicked'");
        target.HuiFanHui = (ImageView) view;
        // Each listener captures target, which is why the parameter is final. The back arrow's
        // listener ignores the clicked view because its handler needs no id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked();
            }
        });
        target.vipTime = (TextView) finder.findRequiredView(source, R.id.vip_time, "field 'vipTime'");
        view = finder.findRequiredView(source, R.id.vip_fili, "field 'vipFili'");
        target.vipFili = (TextView) view;
        view = finder.findRequiredView(source, R.id.vip_money_ji, "field 'vipMoneyJi'");
        target.vipMoneyJi = (TextView) view;
        view = finder.findRequiredView(source, R.id.vip_choose_ji, "field 'vipChooseJi' and method 'onViewClicked'");
        target.vipChooseJi = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vipMoneyBan = (TextView) finder.findRequiredView(source, R.id.vip_money_ban, "field 'vipMoneyBan'");
        view = finder.findRequiredView(source, R.id.vip_choose_ban, "field 'vipChooseBan' and method 'onViewClicked'");
        target.vipChooseBan = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vipMoneyNian = (TextView) finder.findRequiredView(source, R.id.vip_money_nian, "field 'vipMoneyNian'");
        view = finder.findRequiredView(source, R.id.vip_choose_nian, "field 'vipChooseNian' and method 'onViewClicked'");
        target.vipChooseNian = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vipZhifubao = (TextView) finder.findRequiredView(source, R.id.vip_zhifubao, "field 'vipZhifubao'");
        view = finder.findRequiredView(source, R.id.vip_weixin, "field 'vipWeixin'");
        target.vipWeixin = (TextView) view;
        view = finder.findRequiredView(source, R.id.vip_chongzhi, "field 'vipChongzhi' and method 'onViewClicked'");
        target.vipChongzhi = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // wpay and alipay get no field, only a listener. HuiYuan records the choice in the
        // vipWeixin and vipZhifubao labels instead.
        view = finder.findRequiredView(source, R.id.wpay, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.alipay, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each bound field so the activity drops its view references. Listeners already set on
     * the views stay attached, and wpay and alipay are not touched because they have no field.
     */
    public static void reset(HuiYuan target) {
        target.HuiFanHui = null;
        target.vipTime = null;
        target.vipFili = null;
        target.vipMoneyJi = null;
        target.vipChooseJi = null;
        target.vipMoneyBan = null;
        target.vipChooseBan = null;
        target.vipMoneyNian = null;
        target.vipChooseNian = null;
        target.vipZhifubao = null;
        target.vipWeixin = null;
        target.vipChongzhi = null;
    }
}
