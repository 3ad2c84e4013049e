/*
 * Binds the views of the ChaPuActivity layout to that activity's fields and sends clicks on three
 * of them to its onViewClicked method. inject looks up each id in the given source and assigns the
 * cast view to the matching field. reset later clears those field references. inject has to run
 * after the layout is in place, or the required lookups fail.
 */
package com.example.gjj.pingcha.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class ChaPuActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a text naming the field or method being bound; that text goes
   * into the error raised when the id is missing from the source. The cast on the next line then
   * relies on the layout using the matching widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.activity.ChaPuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = (TextView) view;
    // Same forwarding as for the other two clickable views: the click reaches
    // target.onViewClicked, which branches on the view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cpdetail_touxiang, "field 'cpdetailTouxiang' and method 'onViewClicked'");
    target.cpdetailTouxiang = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fraction, "field 'tvFraction'");
    target.tvFraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_shop_star, "field 'ivShopStar'");
    target.ivShopStar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_starlevel, "field 'tvStarlevel'");
    target.tvStarlevel = (TextView) view;
    // This view is only wired for clicks and has no field, which is why reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.cpcydetail_sixin, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls the eight bound fields so the activity no longer holds its views; click listeners
   * already set on the views are left in place.
   */
  public static void reset(com.example.gjj.pingcha.activity.ChaPuActivity target) {
    target.tabs = null;
    target.viewPager = null;
    target.tvName = null;
    target.cpdetailTouxiang = null;
    target.tvFraction = null;
    target.tvGrade = null;
    target.ivShopStar = null;
    target.tvStarlevel = null;
  }
}
