/*
 * Attaches click listeners to the QQ, WeChat and Sina login buttons of a Login screen, each
 * forwarding the tapped view to target.onViewClicked. Because no views are stored on target, reset
 * has nothing to clear.
 */
package com.example.gjj.pingcha.userInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class Login$$ViewInjector {
  /**
   * If any of the three IDs is missing from source, the lookup fails and the buttons after it stay
   * unwired.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.userInfo.Login target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_sina, "method 'onViewClicked'");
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
   * This is empty because inject assigns no fields.
   */
  public static void reset(com.example.gjj.pingcha.userInfo.Login target) {
  }
}
