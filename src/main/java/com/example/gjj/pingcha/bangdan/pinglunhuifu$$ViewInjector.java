/*
 * Binds the views of a pinglunhuifu screen to its fields and wires their clicks, for
 * ButterKnife.inject to call. inject looks up nine required views in source by ID and casts each
 * into the matching field. It gives the four picture views and the collect icon a listener that
 * forwards the clicked view to target.onViewClicked. reset nulls the same nine fields.
 */
package com.example.gjj.pingcha.bangdan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class pinglunhuifu$$ViewInjector {
  /**
   * Each findRequiredView call fails if the ID is absent from source, and its description string
   * names the field and method in that error. Because every lookup is required, the layout must
   * contain all nine IDs.
   */
  public static void inject(ButterKnife.Finder finder, final pinglunhuifu target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_huifu_tupian1, "field 'ivHuifuTupian1' and method 'onViewClicked'");
    target.ivHuifuTupian1 = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_huifu_tupian2, "field 'ivHuifuTupian2' and method 'onViewClicked'");
    target.ivHuifuTupian2 = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_huifu_tupian3, "field 'ivHuifuTupian3' and method 'onViewClicked'");
    target.ivHuifuTupian3 = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_huifu_tupian4, "field 'ivHuifuTupian4' and method 'onViewClicked'");
    target.ivHuifuTupian4 = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_huifu_shoucang, "field 'ivHuifuShoucang' and method 'onViewClicked'");
    target.ivHuifuShoucang = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collect count, like icon, like count and scroll view are only assigned, with no
    // listener; the like icon's clicks are wired by the activity itself.
    view = finder.findRequiredView(source, R.id.tv_huifu_shoucang, "field 'tvHuifuShoucang'");
    target.tvHuifuShoucang = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_huifu_dianzan, "field 'ivHuifuDianzan'");
    target.ivHuifuDianzan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_huifu_dianzan, "field 'tvHuifuDianzan'");
    target.tvHuifuDianzan = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scorllView'");
    target.scorllView = (ScrollView) view;
  }

  /**
   * Clears the nine fields the inject method filled, so the target keeps no references to the old
   * views.
   */
  public static void reset(pinglunhuifu target) {
    target.ivHuifuTupian1 = null;
    target.ivHuifuTupian2 = null;
    target.ivHuifuTupian3 = null;
    target.ivHuifuTupian4 = null;
    target.ivHuifuShoucang = null;
    target.tvHuifuShoucang = null;
    target.ivHuifuDianzan = null;
    target.tvHuifuDianzan = null;
    target.scorllView = null;
  }
}
