/*
 * Event carrying a new avatar address, set once in the constructor and only read afterwards.
 */
package com.example.gjj.pingcha.model;

/**
 * EventBus 事件：头像改了，带新头像地址（WoDe 收到后刷新头像）
 */
public class HeadBean {
    private String photoUrl;

    public HeadBean(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
