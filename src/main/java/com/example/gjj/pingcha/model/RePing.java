package com.example.gjj.pingcha.model;

/**
 * 热评榜的一项，就是 RePingListBean
 */
public class RePing extends RePingListBean {
}
