/*
 * Wires a MyShouCangActivity to its layout: inject finds two text views and a list view by id and
 * stores them in the target's fields. It then sends taps on the back icon and on both tab views to
 * the one onViewClicked method. reset clears the three view fields and leaves the click listeners
 * on the views.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class MyShouCangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyShouCangActivity target, Object source) {
    View view;
    // Each lookup passes a description, so that an id absent from source is reported with the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.shoucang_text1, "field 'shoucangText1'");
    target.shoucangText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoucang_text2, "field 'shoucangText2'");
    target.shoucangText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_shoucang, "field 'lvShoucang'");
    target.lvShoucang = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shoucang_dianpu, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shoucang_pingwen, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners set in inject still hold the target.
   */
  public static void reset(MyShouCangActivity target) {
    target.shoucangText1 = null;
    target.shoucangText2 = null;
    target.lvShoucang = null;
  }
}
