/*
 * Supplies the server base address to which every endpoint name is appended.
 */
package com.example.gjj.pingcha.utils;

/**
 * 服务器地址：调用者直接在后面拼接接口名，所以以 / 结尾
 */
public class Internet {

    public String internet() {
        return "http://m.teaapp.example/TeaMaster/";
    }
}
