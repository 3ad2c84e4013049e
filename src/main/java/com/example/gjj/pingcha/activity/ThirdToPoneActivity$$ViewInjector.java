/*
 * Binds the phone-binding screen's views to its activity. It looks up the phone and code text
 * fields and the send-code button by id and stores them on the activity. Clicks on the send-code
 * button, the back view and the next button all go to the activity's one onViewClicked handler,
 * which tells them apart by view id. The layout must already be set, because each lookup is
 * required.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class ThirdToPoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ThirdToPoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendcode' and method 'onViewClicked'");
    target.btnSendcode = (Button) view;
    // The send-code button is both stored as a field and wired here. The click handler receives
    // the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The back and next views are only wired for clicks and are never stored, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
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
   * Clears only the three stored fields. The click listeners set in inject stay on the views.
   */
  public static void reset(ThirdToPoneActivity target) {
    target.etPhone = null;
    target.etCode = null;
    target.btnSendcode = null;
  }
}
