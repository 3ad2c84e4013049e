/*
 * Binds the eight child views of a review row to the fields of ChayouCommentAdapter.ViewHolder,
 * and later clears them. inject looks up each view by its resource id through the ButterKnife
 * finder, which requires the view to be present, and casts it to the field's widget type. reset
 * sets the same eight fields back to null so the holder no longer refers to the row's views.
 */
package com.example.gjj.pingcha.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class ChayouCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * The string passed with each id names the target field for the finder's report when a view is
   * missing. A view of the wrong widget type fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final ChayouCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.fraction, "field 'fraction'");
    target.fraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.CommentContent, "field 'CommentContent'");
    target.CommentContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.commentDate, "field 'commentDate'");
    target.commentDate = (TextView) view;
  }

  public static void reset(ChayouCommentAdapter.ViewHolder target) {
    target.name = null;
    target.fraction = null;
    target.CommentContent = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.commentDate = null;
  }
}
