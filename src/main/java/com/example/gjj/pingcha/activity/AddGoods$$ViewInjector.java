/*
 * Binds the AddGoods activity's views and click handlers. inject looks up each view by resource id
 * in the given source and casts it into the matching field of the target. It also routes four
 * clickable views to the target's single onViewClicked, which tells them apart by view id. reset
 * nulls the view fields afterwards.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.view.FlowRadioGroup;

public class AddGoods$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids fails here with the
   * quoted description naming the field or method. Each cast assumes the layout's view type
   * matches the field type.
   */
  public static void inject(ButterKnife.Finder finder, final AddGoods target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tvTeaName'");
    target.tvTeaName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_chandi, "field 'etChandi'");
    target.etChandi = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'etBeizhu'");
    target.etBeizhu = (EditText) view;
    view = finder.findRequiredView(source, R.id.frg_chaji, "field 'frgChaji'");
    target.frgChaji = (FlowRadioGroup) view;
    view = finder.findRequiredView(source, R.id.frg_dengji, "field 'frgDengji'");
    target.frgDengji = (FlowRadioGroup) view;
    view = finder.findRequiredView(source, R.id.frg_danwei, "field 'frgDanwei'");
    target.frgDanwei = (FlowRadioGroup) view;
    // The add and edit buttons are stored in fields as well as wired to clicks, because the
    // activity toggles their visibility and also handles their taps.
    view = finder.findRequiredView(source, R.id.guanli_tianjia, "field 'guanliTianjia' and method 'onViewClicked'");
    target.guanliTianjia = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guanli_bianji, "field 'guanliBianji' and method 'onViewClicked'");
    target.guanliBianji = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The back and search views get a listener but no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.guanli_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the ten fields that inject set; the click listeners stay attached to the views.
   */
  public static void reset(AddGoods target) {
    target.etSearch = null;
    target.tvTeaName = null;
    target.etChandi = null;
    target.etPrice = null;
    target.etBeizhu = null;
    target.frgChaji = null;
    target.frgDengji = null;
    target.frgDanwei = null;
    target.guanliTianjia = null;
    target.guanliBianji = null;
  }
}
