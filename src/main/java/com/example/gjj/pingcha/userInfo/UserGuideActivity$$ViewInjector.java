/*
 * Binds UserGuideActivity's back image to its ivSettingBack field, and reset clears that field
 * again.
 */
package com.example.gjj.pingcha.userInfo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class UserGuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserGuideActivity target, Object source) {
    View view;
    // Fails with the field description if iv_setting_back is absent.
    view = finder.findRequiredView(source, R.id.iv_setting_back, "field 'ivSettingBack'");
    target.ivSettingBack = (ImageView) view;
  }

  public static void reset(UserGuideActivity target) {
    target.ivSettingBack = null;
  }
}
