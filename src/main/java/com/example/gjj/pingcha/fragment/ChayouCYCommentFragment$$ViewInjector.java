/*
 * Binds ChayouCYCommentFragment's pull-to-refresh list field to its view by id when
 * ButterKnife.inject runs in onCreateView, and clears it again on reset from onDestroyView.
 */
package com.example.gjj.pingcha.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class ChayouCYCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.fragment.ChayouCYCommentFragment target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks this id, so the field
    // is never left null by inject.
    view = finder.findRequiredView(source, R.id.chayoucypulllist, "field 'chayoucypulllist'");
    target.chayoucypulllist = (PullToRefreshListView) view;
  }

  public static void reset(com.example.gjj.pingcha.fragment.ChayouCYCommentFragment target) {
    target.chayoucypulllist = null;
  }
}
