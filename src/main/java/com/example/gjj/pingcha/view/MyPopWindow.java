/*
 * Wraps a content view in a focusable, content-sized popup. Each time it is shown at a location,
 * it dims the host Activity's window to half opacity.
 */
package com.example.gjj.pingcha.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 显示一块内容的弹窗：点外面或返回键关闭，显示时把页面调暗。
 * 关闭后恢复亮度由调用者的 OnDismissListener 负责。
 */
public class MyPopWindow extends PopupWindow {
    private Context mContext;

    public MyPopWindow(Context context, View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        // A background is set so that outside taps and the back key reach the popup and close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only for an Activity context; with any other context the popup is shown
        // without it.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }
}
