/*
 * Keeps "like" records in the local SQLite table DianZan, opening a database from the shared
 * DBHelper in each method and closing it before returning. Daily likes are keyed by UserId,
 * ObjectId, differ and today's date string from DateUtil. ZanCountToday reads the row that
 * dianzan1 inserts with Count 1, and dianzan2 and cancelzan overwrite that Count. Comment likes
 * are rows inserted without a Date by dianzanpinglunfirst, read by ZanPingLunCount regardless of
 * day, and set to 1 or 0 by dianzanpinglun and cancelzanpinglun for differ '0'. The current user
 * comes from UserDao.FindUser.
 */
package com.example.gjj.pingcha.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.DBHelper;
import com.example.gjj.pingcha.utils.DateUtil;

import java.util.Date;

public class ZanDao {
    /**
     * Source of every database handle opened here.
     */
    DBHelper helper;

    /**
     * Written by ZanPingLunCount with the id of the last matching row it reads.
     */
    int id;
    String UserId;
    String ObjectId;
    String differ;
    String Date;
    int Count;

    /**
     * Supplies the current user for the insert and update methods that take no user id.
     */
    UserDao userDao;

    public ZanDao(Context context){
        helper = new DBHelper(context);
        userDao = new UserDao(context);
    }


    //点赞状态
    public  int[] ZanCountToday(String UserId,String ObjectId,String differ){
        // Index 0 holds the row id and index 1 its Count; id -1 with count 0 means no row exists
        // for today.
        int[] idAndCount = new int[2];
        boolean bool = false;
        Date d = new Date();
        // The Date column is compared as text, so a row matches only when its stored string equals
        // today's formatted string.
        String dt = DateUtil.DateToString(d);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from DianZan where UserId = ? and ObjectId = ? and differ = ? and Date = ?;", new String[]{UserId,ObjectId,differ,dt});
        int count = 0;
        int id = 0 ;
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and bool stays false.
        c.moveToFirst();
        while(!c.isAfterLast()) {
            // If several rows match, each pass overwrites count and id, so the last row read wins.
            count = c.getInt(c.getColumnIndex("Count"));
            id = c.getInt(c.getColumnIndex("id"));
            bool = true;
            c.moveToNext();
        }
        c.close();
        db.close();

        // Example: no match gives {-1, 0}; a single row with id 7 and Count 3 gives {7, 3}.
        if(bool){
            idAndCount[0] = id;
            idAndCount[1] = count;
        }else {
            idAndCount[0] = -1;
            idAndCount[1] = 0;
        }

        return idAndCount;
    }

    /**
     * Inserts today's row for the current user with Count 1; returns false when no user is found
     * or the insert throws SQLException.
     */
    public boolean dianzan1(String ObjectId,String differ){
        boolean bool = false;
        try {
            User user = userDao.FindUser();
            if(user != null) {
                Date d = new Date();
                String dt = DateUtil.DateToString(d);

                SQLiteDatabase db = helper.getWritableDatabase();
                db.execSQL("insert into DianZan(UserId,ObjectId,differ,Date,Count)values(?,?,?,?,?)",
                        new Object[]{user.getUserId(),ObjectId,differ,dt,1});
                db.close();
                bool = true;
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Stores the caller's count + 1. The filter is ObjectId, differ, the current user's UserId and
     * today's Date. Returns false only on an exception; updating zero rows still returns true.
     */
    public boolean dianzan2(String ObjectId,String differ,int count){
        boolean bool = true;

        try {
            Date d = new Date();
            String time = DateUtil.DateToString(d);

            // If FindUser returns null this throws NullPointerException, which the Exception catch
            // turns into a false result.
            String userId = String.valueOf(userDao.FindUser().getUserId());
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues value = new ContentValues();
            // SQLite column names are case-insensitive, so "count" writes the Count column; a
            // caller passing 3 stores 4.
            value.put("count",count + 1);
            // zan is the number of rows changed, printed only for logging; 0 is not treated as
            // failure.
            int zan = db.update("DianZan",value,"ObjectId = ? and differ = ? and UserId = ? and Date = ?", new String[]{ ObjectId, differ, userId, time});
            db.close();
            System.out.println("zan======================"+zan);

        }catch (Exception e){
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * Stores count - 1 with the same filter as dianzan2; nothing clamps it, so passing 0 stores
     * -1, and false is returned only on an exception.
     */
    public boolean cancelzan(String ObjectId,String differ,int count){
        boolean bool = true;

        try {
            Date d = new Date();
            String time = DateUtil.DateToString(d);

            String userId = String.valueOf(userDao.FindUser().getUserId());
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put("count", count - 1);
            db.update("DianZan", value, "ObjectId = ? and differ = ? and UserId = ? and Date = ?", new String[]{ObjectId, differ, userId, time});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    //评论点赞状态
    public  int ZanPingLunCount(String UserId,String ObjectId,String differ){
        // Stays -1 when no row matches or the query throws; unlike ZanCountToday there is no Date
        // filter, so a row from any day counts.
        int count = -1;
        Date d = new Date();

        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Cursor c = db.rawQuery("select * from DianZan where UserId = ? and ObjectId = ? and differ = ? ;", new String[]{UserId,ObjectId,differ});
            System.out.println("count=========0=========="+count);
            c.moveToFirst();
            while(!c.isAfterLast()) {
                // With several matching rows the last one read supplies both count and the id
                // field.
                count = c.getInt(c.getColumnIndex("Count"));
                id = c.getInt(c.getColumnIndex("id"));
                System.out.println("count=========1=========="+count);
                c.moveToNext();
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        db.close();


        return  count;
    }

    /**
     * Inserts a Count 1 row for the current user without a Date value, which ZanPingLunCount can
     * still find because it ignores Date.
     */
    public boolean dianzanpinglunfirst(String ObjectId,String differ){
        boolean bool = false;
        System.out.println("============dianzanpinglunfirst==============");
        try {
            User user = userDao.FindUser();
            if(user != null) {
                Date d = new Date();

                SQLiteDatabase db = helper.getWritableDatabase();
                db.execSQL("insert into DianZan(UserId,ObjectId,differ,Count)values(?,?,?,?)",
                        new Object[]{user.getUserId(),ObjectId,differ,1});
                db.close();
                bool = true;
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Sets Count to 1 on every differ '0' row for this user and object, whatever its date; returns
     * false only on an exception.
     */
    public boolean dianzanpinglun(String userId,String ObjectId){
        System.out.println("===========dianzanpinglun===============");
        boolean bool = true;
        try {
            Date d = new Date();
            String time = DateUtil.DateToString(d);

            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("update DianZan set Count = 1 where ObjectId = ? and UserId = ? and differ = '0';",
                    new String[]{ObjectId,userId});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * Mirror of dianzanpinglun that sets Count to 0 on the same rows.
     */
    public boolean cancelzanpinglun(String userId,String ObjectId){
        System.out.println("============cancelzanpinglun==============");
        boolean bool = true;
        try {
            Date d = new Date();
            String time = DateUtil.DateToString(d);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("update DianZan set Count = 0 where ObjectId = ? and UserId = ? and differ = '0';",
                    new String[]{ObjectId,userId});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * countall is overwritten on each row, so each Count is only printed and nothing is summed or
     * returned.
     */
    public void getAllPingLunZan(){
        int countall = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from DianZan where differ = ? ;", new String[]{"0"});
        // A new cursor sits before the first row, so moveToNext visits each row and returns false
        // on an empty result.
        while(c.moveToNext()) {
            countall = c.getInt(c.getColumnIndex("Count"));
            System.out.println("countall==================="+countall);

        }
        c.close();

        db.close();
    }

    /**
     * A null where clause makes delete remove every row of DianZan; only SQLException is caught.
     */
    public void deleteAll(){
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("DianZan",null,null);
            db.close();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

}
