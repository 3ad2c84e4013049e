/*
 * Binds the views of a ChayuanDianpuZiliao screen to that object's fields and routes its clicks.
 * inject looks up each ID in source through the finder, casts the view to the field's widget type
 * and stores it on target. Seven views (the address text, three images, back, save and the header
 * row) get listeners that all call the same target.onViewClicked. reset later drops the stored
 * references, so inject must run before any field is read and reset only after.
 */
package com.example.gjj.pingcha.userInfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class ChayuanDianpuZiliao$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Lookups run in order and each one
   * fails when its ID is absent from source, so a layout missing any listed ID aborts the bind
   * partway, leaving only the earlier fields set.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.userInfo.ChayuanDianpuZiliao target, Object source) {
    // One local is reused for every lookup. Each following cast throws ClassCastException if the
    // layout declares a widget type other than the field's.
    View view;
    view = finder.findRequiredView(source, R.id.ziliao_head, "field 'ziliaoHead'");
    target.ziliaoHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ziliao_et_name, "field 'ziliaoEtName'");
    target.ziliaoEtName = (EditText) view;
    // The description names both the field and the handler; the finder uses it only in its
    // not-found error message.
    view = finder.findRequiredView(source, R.id.ziliao_et_address, "field 'ziliaoEtAddress' and method 'onViewClicked'");
    target.ziliaoEtAddress = (TextView) view;
    // Every listener passes the clicked view as p0. Because all seven share one handler,
    // onViewClicked must tell the sources apart by that view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = (TextView) view;
    // The eight checkboxes are stored one by one; their checked state is left for target to read.
    view = finder.findRequiredView(source, R.id.ziliao_cb1, "field 'ziliaoCb1'");
    target.ziliaoCb1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb2, "field 'ziliaoCb2'");
    target.ziliaoCb2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb3, "field 'ziliaoCb3'");
    target.ziliaoCb3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb4, "field 'ziliaoCb4'");
    target.ziliaoCb4 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb5, "field 'ziliaoCb5'");
    target.ziliaoCb5 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb6, "field 'ziliaoCb6'");
    target.ziliaoCb6 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb7, "field 'ziliaoCb7'");
    target.ziliaoCb7 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_cb8, "field 'ziliaoCb8'");
    target.ziliaoCb8 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ziliao_jianjie, "field 'ziliaoJianjie'");
    target.ziliaoJianjie = (EditText) view;
    // This image and the two that follow are both stored and clickable, so target can change them
    // and also react to taps.
    view = finder.findRequiredView(source, R.id.ziliao_shenfenzheng, "field 'ziliaoShenfenzheng' and method 'onViewClicked'");
    target.ziliaoShenfenzheng = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ziliao_chayuan, "field 'ziliaoChayuan' and method 'onViewClicked'");
    target.ziliaoChayuan = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ziliao_qita, "field 'ziliaoQita' and method 'onViewClicked'");
    target.ziliaoQita = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ziliao_phone, "field 'ziliaoPhone'");
    target.ziliaoPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jianjie, "field 'tvJianjie'");
    target.tvJianjie = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ziliao_address, "field 'ziliaoAddress'");
    target.ziliaoAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.ziliao_dianhua, "field 'ziliaoDianhua'");
    target.ziliaoDianhua = (EditText) view;
    // Back, save and the header row get only a listener and no field, so reset has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ziliao_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ziliao_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_modify_header, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets to null exactly the 26 fields that inject assigned. The listeners stay attached to the
   * views and still hold target.
   */
  public static void reset(com.example.gjj.pingcha.userInfo.ChayuanDianpuZiliao target) {
    target.ziliaoHead = null;
    target.tvName = null;
    target.ziliaoEtName = null;
    target.ziliaoEtAddress = null;
    target.textView6 = null;
    target.ziliaoCb1 = null;
    target.ziliaoCb2 = null;
    target.ziliaoCb3 = null;
    target.ziliaoCb4 = null;
    target.ziliaoCb5 = null;
    target.ziliaoCb6 = null;
    target.ziliaoCb7 = null;
    target.ziliaoCb8 = null;
    target.ziliaoJianjie = null;
    target.ziliaoShenfenzheng = null;
    target.ziliaoChayuan = null;
    target.ziliaoQita = null;
    target.ziliaoPhone = null;
    target.tvAddress = null;
    target.tvJianjie = null;
    target.tvPhoto = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ziliaoAddress = null;
    target.ziliaoDianhua = null;
  }
}
