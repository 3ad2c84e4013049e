/*
 * Connects MyChapPingJiaAdapter.ViewHolder to the views of one row: inject finds each of fourteen
 * ids in the row and stores it in the matching holder field, and reset sets those same fields back
 * to null. The ViewHolder constructor's ButterKnife.inject call leads here, so every id listed
 * must exist in the inflated cpcomment_item layout.
 */
package com.example.gjj.pingcha.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class MyChapPingJiaAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, naming the quoted field in its
   * message; each cast then throws if the found view is not of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final MyChapPingJiaAdapter.ViewHolder target, Object source) {
    View view;
    // The fields are filled in a fixed order, but none depends on another, so the order only
    // affects which missing id is reported first.
    view = finder.findRequiredView(source, R.id.headphoto, "field 'headphoto'");
    target.headphoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.love, "field 'love'");
    target.love = (TextView) view;
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = (TextView) view;
    view = finder.findRequiredView(source, R.id.pinglun, "field 'pinglun'");
    target.pinglun = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = (TextView) view;
    // The layout id iv_love fills the field ivlove, which is why its description names 'ivlove'.
    view = finder.findRequiredView(source, R.id.iv_love, "field 'ivlove'");
    target.ivlove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = (ImageView) view;
  }

  /**
   * Nulls exactly the fields inject sets, dropping the holder's references to the row's views.
   */
  public static void reset(MyChapPingJiaAdapter.ViewHolder target) {
    target.headphoto = null;
    target.tvName = null;
    target.date = null;
    target.content = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.love = null;
    target.zan = null;
    target.pinglun = null;
    target.tv5 = null;
    target.ivlove = null;
    target.iv_zan = null;
  }
}
