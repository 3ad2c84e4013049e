/*
 * Suppresses fast repeat taps by keeping the last view id and click time in static fields shared
 * by all callers.
 */
package com.example.gjj.pingcha.utils;

/**
 * 防止同一个按钮被快速重复点击
 */
public class ButtonUtil {
    // 两次点击之间的最短间隔（毫秒）
    private static final long DIFF = 500;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一个 id 在 DIFF 毫秒内再次点击返回 true（只记日志，不切换页面）；
     * 换了一个按钮或者隔得够久返回 false，并记下这次点击。
     */
    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A true result leaves the time unchanged, so the window runs from the last accepted
        // click; a first click or a negative gap counts as new.
        if (lastButtonId == viewId && lastClickTime > 0 && timeD >= 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = viewId;
        return false;
    }
}
