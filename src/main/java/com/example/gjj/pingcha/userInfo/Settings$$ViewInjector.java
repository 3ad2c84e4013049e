/*
 * Wires Settings' click handling: inject looks up five views by id in source and gives each one a
 * listener that passes the clicked view to target.onViewClicked, where a switch on the id picks
 * the action.
 */
package com.example.gjj.pingcha.userInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class Settings$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Settings target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every id
    // here must exist in the inflated layout. The same local variable is reused for each view.
    view = finder.findRequiredView(source, R.id.iv_setting_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_settings_suggest, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.checkupdate, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userguide, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Empty because inject stores no fields on target, only listeners.
   */
  public static void reset(Settings target) {
  }
}
