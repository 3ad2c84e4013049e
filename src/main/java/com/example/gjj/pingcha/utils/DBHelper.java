/*
 * Creates the local SQLite schema at version 1 and hands out one process-wide helper. The tables
 * hold user profile fields, daily vote counts, sign-ins and likes, and almost every column is
 * text.
 */
package com.example.gjj.pingcha.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：用户、投票次数、签到、点赞
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pingcha.db";
    private static DBHelper instance;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Synchronized so that two threads cannot build two helpers. The application context is kept
     * so the static field holds no Activity.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table User(UserGrade text, UserEmail text, UserFaction text, UserNickname text, UserPhone text, UserHead text, UserSex text, UserStyle text, UserAdress text, UserAge text, UserIsMenber text, UserArea text, UserPass text, UserId text, UserTeaName text, GradeName text)");
        db.execSQL("create table UserLite(UserId text)");
        db.execSQL("create table DayVote(UserId text, Date text, Count text)");
        db.execSQL("create table Sign(UserId text, differ text, Date text, isSign text)");
        db.execSQL("create table DianZan(id integer primary key, UserId text, ObjectId text, differ text, Date text, Count integer)");
    }

    /**
     * Empty, so raising the version number leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
