/*
 * Wraps the library switch so that a user gesture never sets the state directly. Taps and
 * drag-releases both end up as click events, and only openSwitch and closeSwitch change the state.
 * The mTouching flag is what tells a drag-release, reported through setChecked during
 * onTouchEvent, apart from a call made by app code.
 */
package com.example.gjj.pingcha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * 开关按钮：打开 = 茶园，关闭 = 店铺。
 * 点击时不自己切换状态，而是交给点击监听：监听里用 isSwitchOpen() 读当前状态，
 * 再调 openSwitch() / closeSwitch() 切到另一边。拖动松手想换状态时也当作一次点击。
 */
public class XCEaseSwitchButton extends SwitchButton {
    private boolean mTouching = false;

    public XCEaseSwitchButton(Context context) {
        super(context);
    }

    public XCEaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCEaseSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isSwitchOpen() {
        return isChecked();
    }

    public void openSwitch() {
        // Goes to super so that a listener running inside a touch does not hit the diversion in
        // setChecked again and loop back into performClick.
        super.setChecked(true);
    }

    public void closeSwitch() {
        super.setChecked(false);
    }

    @Override
    public void toggle() {
        // 状态由点击监听通过 openSwitch / closeSwitch 决定
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change requested during a touch is diverted. A call with the same state, or
        // one made outside a touch, falls through to super.
        if (mTouching && checked != isChecked()) {
            // 拖动松手：不直接改状态，当作点击交给监听处理
            performClick();
            return;
        }
        super.setChecked(checked);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouching = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            mTouching = false;
        }
    }
}
