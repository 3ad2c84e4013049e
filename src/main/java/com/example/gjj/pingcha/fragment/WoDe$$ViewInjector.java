/*
 * Binds the views of a WoDe layout to the fragment's fields and wires click handling, then clears
 * those fields again. inject finds each view by id in source through the finder, casts it to the
 * field's declared type and stores it on target. For ids whose description mentions
 * 'onViewClicked', it also sets a listener that passes the clicked view to target.onViewClicked,
 * which picks an action by view id. reset nulls every field that inject assigned, so the two calls
 * pair up: inject once the layout is inflated, and reset when that view is torn down.
 */
package com.example.gjj.pingcha.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

// Generated code from Butter Knife. Do not modify!
public class WoDe$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; each listener keeps a
   * reference to the fragment for as long as its view lives. The fields are written directly, so
   * in WoDe they must stay non-private and in this package.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.fragment.WoDe target, Object source) {
    // A single local is reused for every lookup; it is needed only where a listener is attached to
    // the view after the cast.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // binding in that error. The cast on the next line throws ClassCastException if the layout
    // declares a different widget type under the id.
    view = finder.findRequiredView(source, R.id.WoDeTou, "field 'WoDeTou' and method 'onViewClicked'");
    target.WoDeTou = (ImageView) view;
    // This is the first of twelve listeners, and they all forward to the same onViewClicked.
    // Adding a clickable id means adding it both here and to the @OnClick id list in WoDe, and
    // giving it a case in that method's switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views that only need a field and no listener are cast and assigned in one step, without
    // going through the shared local.
    target.nickName = (TextView) finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_xingdeng, "field 'tv_xingdeng'");
    target.tv_xingdeng = (TextView) view;
    view = finder.findRequiredView(source, R.id.WoDeHui, "field 'WoDeHui'");
    target.WoDeHui = (ImageView) view;
    view = finder.findRequiredView(source, R.id.WoDeDian, "field 'WoDeDian'");
    target.WoDeDian = (ImageView) view;
    // The sign-in control is a Button, unlike the other clickable entries, which are
    // RelativeLayout rows or LinearLayout blocks.
    view = finder.findRequiredView(source, R.id.my_qiandao, "field 'myQiandao' and method 'onViewClicked'");
    target.myQiandao = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.myTimefen = (TextView) finder.findRequiredView(source, R.id.my_timefen, "field 'myTimefen'");
    view = finder.findRequiredView(source, R.id.my_paiming, "field 'myPaiming'");
    target.myPaiming = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_zongfangwen, "field 'myZongfangwen'");
    target.myZongfangwen = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_todayfanwen, "field 'myTodayfanwen'");
    target.myTodayfanwen = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_goodsguanli, "field 'myGoodsguanli' and method 'onViewClicked'");
    target.myGoodsguanli = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvMyQineijifen = (TextView) finder.findRequiredView(source, R.id.tv_my_qineijifen, "field 'tvMyQineijifen'");
    view = finder.findRequiredView(source, R.id.tv_my_paiming, "field 'tvMyPaiming'");
    target.tvMyPaiming = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_level, "field 'myLevel'");
    target.myLevel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.MainWoDe, "field 'MainWoDe'");
    target.MainWoDe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.MainHuiYuan, "field 'MainHuiYuan'");
    target.MainHuiYuan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.MainDianPing, "field 'MainDianPing'");
    target.MainDianPing = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wodejifen, "field 'wodejifen'");
    target.wodejifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.MainJiFen, "field 'MainJiFen'");
    target.MainJiFen = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yonghujiebie, "field 'yonghujiebie'");
    target.yonghujiebie = (TextView) view;
    view = finder.findRequiredView(source, R.id.jibie, "field 'jibie'");
    target.jibie = (ImageView) view;
    view = finder.findRequiredView(source, R.id.MainJiBie, "field 'MainJiBie'");
    target.MainJiBie = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wodepaibie, "field 'wodepaibie'");
    target.wodepaibie = (TextView) view;
    view = finder.findRequiredView(source, R.id.paibie, "field 'paibie'");
    target.paibie = (TextView) view;
    view = finder.findRequiredView(source, R.id.MainPaiBie, "field 'MainPaiBie'");
    target.MainPaiBie = (LinearLayout) view;
    // MainShenJi is the only LinearLayout here that gets a click listener; the other Main* blocks
    // are bound as fields only.
    view = finder.findRequiredView(source, R.id.MainShenJi, "field 'MainShenJi' and method 'onViewClicked'");
    target.MainShenJi = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.MainXinJian, "field 'MainXinJian'");
    target.MainXinJian = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.MainShuoMing, "field 'MainShuoMing'");
    target.MainShuoMing = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.settings, "field 'settings'");
    target.settings = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = (ImageView) view;
    // From here to the end of inject, every binding is a RelativeLayout row with the shared click
    // listener.
    view = finder.findRequiredView(source, R.id.my_resource, "field 'myResource' and method 'onViewClicked'");
    target.myResource = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_dianping, "field 'myDianping' and method 'onViewClicked'");
    target.myDianping = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_shoucang, "field 'myShoucang' and method 'onViewClicked'");
    target.myShoucang = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_news, "field 'myNews' and method 'onViewClicked'");
    target.myNews = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_chuangjian, "field 'myChuangjian' and method 'onViewClicked'");
    target.myChuangjian = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_jifen, "field 'myJifen' and method 'onViewClicked'");
    target.myJifen = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_huiyuancenter, "field 'myHuiyuancenter' and method 'onViewClicked'");
    target.myHuiyuancenter = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_settings, "field 'mySettings' and method 'onViewClicked'");
    target.mySettings = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * reset only nulls the fields and leaves the views and their listeners alone. Once it has run,
   * any code in WoDe that dereferences a bound field without first checking getView() throws
   * NullPointerException.
   */
  public static void reset(com.example.gjj.pingcha.fragment.WoDe target) {
    // Nulling runs in the same order as inject, one line per field, so a binding added to inject
    // needs a matching line here.
    target.WoDeTou = null;
    target.nickName = null;
    target.tv_xingdeng = null;
    target.WoDeHui = null;
    target.WoDeDian = null;
    target.myQiandao = null;
    target.myTimefen = null;
    target.myPaiming = null;
    target.myZongfangwen = null;
    target.myTodayfanwen = null;
    target.myGoodsguanli = null;
    target.tvMyQineijifen = null;
    target.tvMyPaiming = null;
    target.myLevel = null;
    target.MainWoDe = null;
    target.MainHuiYuan = null;
    target.MainDianPing = null;
    target.wodejifen = null;
    target.jifen = null;
    target.MainJiFen = null;
    target.yonghujiebie = null;
    target.jibie = null;
    target.MainJiBie = null;
    target.wodepaibie = null;
    target.paibie = null;
    target.MainPaiBie = null;
    target.MainShenJi = null;
    target.MainXinJian = null;
    target.MainShuoMing = null;
    target.settings = null;
    target.imageView1 = null;
    target.myResource = null;
    target.myDianping = null;
    target.myShoucang = null;
    target.myNews = null;
    target.myChuangjian = null;
    target.myJifen = null;
    target.myHuiyuancenter = null;
    target.mySettings = null;
  }
}
