/*
 * Binds the terms screen's views. It stores the title and terms text views on the activity and
 * sends clicks on the back image to the activity's handler. That handler takes no arguments, so
 * the clicked view is dropped.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class TiaoKuanActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TiaoKuanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaokuan'");
    target.tvTiaokuan = (TextView) view;
    // The back image is looked up only to attach the listener. It is not kept as a field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears the two stored text views. The back listener stays attached.
   */
  public static void reset(TiaoKuanActivity target) {
    target.tvTitle = null;
    target.tvTiaokuan = null;
  }
}
