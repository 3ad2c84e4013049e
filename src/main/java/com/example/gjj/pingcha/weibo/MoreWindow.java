/*
 * Shows a popup with one entry per ranking board. init inflates the layout and makes this object
 * the listener of every board entry and of the close button. showMoreWindow pins the popup to the
 * screen bottom, and onClick turns the tapped view into a board activity by its position. init
 * must run before showMoreWindow, because the content view and size are set only there.
 */
package com.example.gjj.pingcha.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.bangdan.ChaLeiBang;
import com.example.gjj.pingcha.bangdan.ChaYuanBang;
import com.example.gjj.pingcha.bangdan.ChaYuanPaiBieBang;
import com.example.gjj.pingcha.bangdan.DaRenBang;
import com.example.gjj.pingcha.bangdan.DaRenPaiBieBang;
import com.example.gjj.pingcha.bangdan.DiQuBang;
import com.example.gjj.pingcha.bangdan.DianPuBang;
import com.example.gjj.pingcha.bangdan.DianPuPaiBieBang;
import com.example.gjj.pingcha.bangdan.MingChaBang;
import com.example.gjj.pingcha.bangdan.RePingBang;

/**
 * 排榜悬浮窗：每个榜单一项，点击打开榜单并关闭悬浮窗
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    /**
     * IDS and BANGS are parallel arrays: the entry at index i of IDS opens the class at index i of
     * BANGS, so both need the same length and order.
     */
    private static final int[] IDS = {R.id.more_mingchabang, R.id.more_chaleibang, R.id.more_darenbang,
            R.id.more_repingbang, R.id.more_dianpubang, R.id.more_chayuanbang, R.id.more_diqubang,
            R.id.more_chayuanpaibie, R.id.more_darenpaibie, R.id.more_dianpupaibie};
    private static final Class<?>[] BANGS = {MingChaBang.class, ChaLeiBang.class, DaRenBang.class,
            RePingBang.class, DianPuBang.class, ChaYuanBang.class, DiQuBang.class,
            ChaYuanPaiBieBang.class, DaRenPaiBieBang.class, DianPuPaiBieBang.class};

    /**
     * The activity used both to inflate the layout and to start the boards.
     */
    private Activity mContext;

    public MoreWindow(Activity context) {
        mContext = context;
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_window_paibang, null);
        for (int id : IDS) {
            // Every id in IDS must exist in the layout; otherwise findViewById yields null and
            // wiring the listener throws.
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.more_close).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景才能点外面关闭
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * @param anchor       点击的排榜按钮
     * @param bottomMargin 悬浮窗离屏幕底部的距离（px），留出底部导航栏
     */
    public void showMoreWindow(View anchor, int bottomMargin) {
        // With Gravity.BOTTOM the y offset counts upward from the bottom edge: a bottomMargin of
        // 150 leaves 150 px free below the popup.
        showAtLocation(anchor, Gravity.BOTTOM, 0, bottomMargin);
    }

    @Override
    public void onClick(View v) {
        // Matching is by position. A tap on more_darenbang matches i = 2 and starts DaRenBang,
        // while the close button matches nothing and only dismisses.
        for (int i = 0; i < IDS.length; i++) {
            if (v.getId() == IDS[i]) {
                mContext.startActivity(new Intent(mContext, BANGS[i]));
            }
        }
        // Runs after every click, including board entries, so the popup is gone once a board
        // opens.
        dismiss();
    }
}
