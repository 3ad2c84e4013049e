/*
 * Binds the fields of a DianPCommentFragment to views in its layout and routes their clicks.
 * inject looks up each view by id through the ButterKnife finder and casts it into the matching
 * field. For the two tabs, the like icon and the comment entry, it also attaches a listener that
 * forwards the click to the target's onViewClicked. reset nulls the six fields again but leaves
 * the listeners in place.
 */
package com.example.gjj.pingcha.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DianPCommentFragment$$ViewInjector {
  /**
   * inject must run after the layout has been inflated. findRequiredView fails when an id is
   * absent, and the description string only names the field or method in that failure. The one
   * local view is reused, so each cast and listener setup must follow its own lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.fragment.DianPCommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapu_pingjia, "field 'chapuPingjia'");
    target.chapuPingjia = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_my, "field 'tvMy' and method 'onViewClicked'");
    target.tvMy = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pl_num, "field 'tvPlNum'");
    target.tvPlNum = (TextView) view;
    // canyucomment gets a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.canyucomment, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.example.gjj.pingcha.fragment.DianPCommentFragment target) {
    target.chapuPingjia = null;
    target.tvMy = null;
    target.tvOther = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.tvPlNum = null;
  }
}
