/*
 * Binds sixteen child views of a collected-comment row to the fields of
 * CollectPingWenBeanAdapter.ViewHolder, and later releases them. inject looks up each resource id
 * through the ButterKnife finder, which demands that the view exist. It then casts the view to the
 * field's widget type: ImageView, TextView, one Button and two LinearLayouts. reset nulls the same
 * sixteen fields so the holder drops its references to the row.
 */
package com.example.gjj.pingcha.adpter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class CollectPingWenBeanAdapter$ViewHolder$$ViewInjector {
  /**
   * Each description string names the target field, and the id and the field name need not match.
   * The last lookup, for example, uses id lv_cydianping_item_tupian for field
   * ll_cydianping_item_tupian.
   */
  public static void inject(ButterKnife.Finder finder, final CollectPingWenBeanAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_comment_tou, "field 'collectCommentTou'");
    target.collectCommentTou = (ImageView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_name, "field 'collectCommentName'");
    target.collectCommentName = (TextView) view;
    // collect_comment_cancle is cast to Button, so the layout must declare a Button or a subclass
    // at that id, or a ClassCastException is thrown.
    view = finder.findRequiredView(source, R.id.collect_comment_cancle, "field 'collectCommentCancle'");
    target.collectCommentCancle = (Button) view;
    view = finder.findRequiredView(source, R.id.collect_comment_content, "field 'collectCommentContent'");
    target.collectCommentContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_love, "field 'collectCommentLove'");
    target.collectCommentLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_loveshu, "field 'collectCommentLoveshu'");
    target.collectCommentLoveshu = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_zan, "field 'collectCommentZan'");
    target.collectCommentZan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_zanshu, "field 'collectCommentZanshu'");
    target.collectCommentZanshu = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_pinglun, "field 'collectCommentPinglun'");
    target.collectCommentPinglun = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cydianping_item_tupian1, "field 'iv_cydianping_item_tupian1'");
    target.iv_cydianping_item_tupian1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cydianping_item_tupian2, "field 'iv_cydianping_item_tupian2'");
    target.iv_cydianping_item_tupian2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cydianping_item_tupian3, "field 'iv_cydianping_item_tupian3'");
    target.iv_cydianping_item_tupian3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cydianping_item_tupian4, "field 'iv_cydianping_item_tupian4'");
    target.iv_cydianping_item_tupian4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.collect_comment_pinglunshu, "field 'collectCommentPinglunshu'");
    target.collectCommentPinglunshu = (TextView) view;
    // The two LinearLayouts give the adapter a tap target, llCaozuo, and a container whose
    // visibility shows or hides the picture strip.
    view = finder.findRequiredView(source, R.id.ll_caozuo, "field 'llCaozuo'");
    target.llCaozuo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_cydianping_item_tupian, "field 'll_cydianping_item_tupian'");
    target.ll_cydianping_item_tupian = (LinearLayout) view;
  }

  /**
   * reset has to null every field that inject assigns, so a field added to one method must be
   * added to the other as well.
   */
  public static void reset(CollectPingWenBeanAdapter.ViewHolder target) {
    target.collectCommentTou = null;
    target.collectCommentName = null;
    target.collectCommentCancle = null;
    target.collectCommentContent = null;
    target.collectCommentLove = null;
    target.collectCommentLoveshu = null;
    target.collectCommentZan = null;
    target.collectCommentZanshu = null;
    target.collectCommentPinglun = null;
    target.iv_cydianping_item_tupian1 = null;
    target.iv_cydianping_item_tupian2 = null;
    target.iv_cydianping_item_tupian3 = null;
    target.iv_cydianping_item_tupian4 = null;
    target.collectCommentPinglunshu = null;
    target.llCaozuo = null;
    target.ll_cydianping_item_tupian = null;
  }
}
