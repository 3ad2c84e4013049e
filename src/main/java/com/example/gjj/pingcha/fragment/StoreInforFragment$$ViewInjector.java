/*
 * Binds the fragment's fourteen view fields to views looked up by id in its inflated layout, and
 * routes clicks on the three image views to the fragment's onViewClicked. inject has to run once
 * the layout exists and before the fragment writes to any of these fields. reset clears the same
 * fields when the fragment's view goes away, so the fragment stops holding the old views.
 */
package com.example.gjj.pingcha.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class StoreInforFragment$$ViewInjector {
  /**
   * Each lookup goes through the ButterKnife finder, which searches source by id; the fragment
   * passes its inflated root view as source. The string argument only describes the binding and is
   * used in the error when an id is missing. The cast that follows fails with ClassCastException
   * if the layout declares a different view type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final StoreInforFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fraction, "field 'tvFraction'");
    target.tvFraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tea_species, "field 'tvTeaSpecies'");
    target.tvTeaSpecies = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) view;
    // The three image views each get their own listener, but all of them call the same
    // onViewClicked method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.storeinfo_zhaopai, "field 'storeinfoZhaopai' and method 'onViewClicked'");
    target.storeinfoZhaopai = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.storeinfo_zhizhao, "field 'storeinfoZhizhao' and method 'onViewClicked'");
    target.storeinfoZhizhao = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.storeinfo_qita, "field 'storeinfoQita' and method 'onViewClicked'");
    target.storeinfoQita = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tv1 to tv6 are label views only, so they are bound without a listener.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = (TextView) view;
  }

  /**
   * Only the fields are nulled here; the click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(StoreInforFragment target) {
    target.tvFraction = null;
    target.tvAddress = null;
    target.tvPhonenum = null;
    target.tvTeaSpecies = null;
    target.tvDescription = null;
    target.storeinfoZhaopai = null;
    target.storeinfoZhizhao = null;
    target.storeinfoQita = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
  }
}
