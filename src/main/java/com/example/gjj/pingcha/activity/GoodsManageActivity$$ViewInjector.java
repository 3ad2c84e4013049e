/*
 * Binds GoodsManageActivity's views. It finds three required views in the source, stores the back
 * ImageView in the target's guanliBack field, and sends clicks on the back, add and detail views
 * to the target's onViewClicked. reset clears the one stored field.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class GoodsManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsManageActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.guanli_back, "field 'guanliBack' and method 'onViewClicked'");
    target.guanliBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.guanli_tianjia, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.guanli_detail, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Only the back view is kept on the target, so it is the only field nulled. The click listeners
   * stay attached to the views.
   */
  public static void reset(GoodsManageActivity target) {
    target.guanliBack = null;
  }
}
