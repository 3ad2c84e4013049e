package com.example.gjj.pingcha.model;

//评论实体类
public class CpComment {
}
