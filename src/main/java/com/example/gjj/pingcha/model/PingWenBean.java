package com.example.gjj.pingcha.model;

/**
 * 评论和文章
 */
public class PingWenBean {
}
