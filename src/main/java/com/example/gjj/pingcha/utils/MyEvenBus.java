/*
 * An event object carrying one text message, set at construction and never changed.
 */
package com.example.gjj.pingcha.utils;

/**
 * EventBus 事件：只带一条文字，例如 "刷新"、"投票"
 */
public class MyEvenBus {
    private String msg;

    public MyEvenBus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
