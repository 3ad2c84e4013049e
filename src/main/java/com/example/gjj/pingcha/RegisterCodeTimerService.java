/*
 * Runs a 60-second countdown that ticks every 1000 ms and reports each tick to a Handler kept in a
 * static field. onStartCommand hands the handler that is set at that moment to a new
 * RegisterCodeTimer, so setHandler must be called before startService. Each start cancels any
 * running timer, and onDestroy cancels the timer and drops it.
 */
package com.example.gjj.pingcha;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.example.gjj.pingcha.utils.RegisterCodeTimer;

/**
 * 验证码 60 秒倒计时服务。页面先 setHandler，再 startService 开始计时，stopService 结束。
 * 每秒给 handler 发 what=RegisterCodeTimer.IN_RUNNING（obj 为按钮文字），结束时发 RegisterCodeTimer.END_RUNNING
 */
public class RegisterCodeTimerService extends Service {
    /**
     * Static, so a page can set it before any service instance exists; every instance shares it.
     */
    private static Handler mHandler;
    private RegisterCodeTimer mCodeTimer;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 重新开始时先停掉上一次的倒计时
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        mCodeTimer = new RegisterCodeTimer(60000, 1000, mHandler);
        mCodeTimer.start();
        // START_NOT_STICKY: if the process is killed, the system does not restart the countdown.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
    }
}
