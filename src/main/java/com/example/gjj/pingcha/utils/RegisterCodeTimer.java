/*
 * Counts down and reports progress to a Handler as messages. With a null handler the timer still
 * runs but sends nothing.
 */
package com.example.gjj.pingcha.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码按钮的倒计时：每秒给 handler 发 what=IN_RUNNING，obj 为 "N秒后重发"；
 * 结束时发 what=END_RUNNING，obj 为 "重新获取"
 */
public class RegisterCodeTimer extends CountDownTimer {
    public static final int IN_RUNNING = 1001;
    public static final int END_RUNNING = 1002;

    private Handler mHandler;

    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // Rounds to the nearest second, because ticks can arrive a few milliseconds short. For
            // example, 59,996 ms left gives 60, not 59.
            long seconds = (millisUntilFinished + 500) / 1000;
            Message.obtain(mHandler, IN_RUNNING, seconds + "秒后重发").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            Message.obtain(mHandler, END_RUNNING, "重新获取").sendToTarget();
        }
    }
}
