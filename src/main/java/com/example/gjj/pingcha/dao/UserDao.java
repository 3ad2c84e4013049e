/*
 * Reads and writes the locally stored user in two tables: User holds the full profile and UserLite
 * holds only a user id. The find methods return the last row of their table as a User, or null
 * when the table is empty. AddUser and AddUserLite insert, updataUser rewrites the profile fields
 * of one UserId, and the delete methods empty a table. Database handles come from the DBHelper
 * singleton and are left open, and the private String fields are scratch storage that the find
 * methods overwrite on each row.
 */
package com.example.gjj.pingcha.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.DBHelper;

public class UserDao {
    private Context context;

    /**
     * The SQL strings are positional: each Object[] passed with them must list values in exactly
     * the order of the ?s. This insert has 16 columns and 16 placeholders, and the AddUser method
     * passes its getters in that same order.
     */
    private String AddUser = "insert into  User(UserGrade, UserEmail, UserFaction, UserNickname, UserPhone, UserHead, UserSex, UserStyle, UserAdress,UserAge, UserIsMenber, UserArea, UserPass,UserId,UserTeaName,GradeName) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private String AddUserLite = "insert into UserLite(UserId) values(?)";
    private String FindUser = "select * from User";
    /**
     * Binds eight values: seven profile columns, then the UserId of the row to change.
     */
    private String UpdataUserDetailInfo = "Update User set UserHead =?, UserNickname =?, UserAdress =?, UserSex =?,  UserAge =?, UserArea =?, UserTeaName =? where UserId=?";
    private String DeleteUser = "delete from User where UserId=?";
    private String ChangePass = "Update User set UserPass =? where UserId=?";
    private String ChangeName = "Update User set UserName =? where UserId=?";
    private String AddPhone = "update user set UserPhone=? where User=?";

    public UserDao(Context context) {
        this.context = context;
    }

    /**
     * Scratch copies of the current row's columns, written by FindUser and FindUserLite; after a
     * call they hold the last row's values.
     */
    private String UserGrade;
    private String UserEmail;
    private String UserFaction;
    private String UserNickname;
    private String UserPhone;
    private String UserHead;
    private String UserSex;
    private String UserStyle;
    private String UserAdress;
    private String UserAge;
    private String UserIsMenber;
    private String UserArea;
    private String UserPass;
    private String UserId;
    private String UserTeaName;
    private String GradeName;

    /**
     * Visits every UserLite row but sets the same User each time, so only the last row's UserId is
     * returned. An empty table returns null rather than an empty User.
     */
    public User FindUserLite() {//查询UserLite中是否存在userId
        User user = null;
        User U = new User();
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("UserLite", null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            UserId = cursor.getString(cursor.getColumnIndex("UserId"));
            U.setUserId(UserId);

            cursor.moveToNext();
        }
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return U;
        } else
            return user;
    }

    /**
     * Like FindUserLite, this overwrites one User per row, so the last row wins, and null signals
     * an empty table.
     */
    public User FindUser() {
        User user = null;
        User U = new User();
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("User", null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            UserGrade = cursor.getString(cursor.getColumnIndex("UserGrade"));
            UserEmail = cursor.getString(cursor.getColumnIndex("UserEmail"));
            UserFaction = cursor.getString(cursor.getColumnIndex("UserFaction"));
            UserNickname = cursor.getString(cursor.getColumnIndex("UserNickname"));
            UserPhone = cursor.getString(cursor.getColumnIndex("UserPhone"));
            UserPass = cursor.getString(cursor.getColumnIndex("UserPass"));
            UserArea = cursor.getString(cursor.getColumnIndex("UserArea"));
            UserIsMenber = cursor.getString(cursor.getColumnIndex("UserIsMenber"));
            UserAge = cursor.getString(cursor.getColumnIndex("UserAge"));
            UserAdress = cursor.getString(cursor.getColumnIndex("UserAdress"));
            UserStyle = cursor.getString(cursor.getColumnIndex("UserStyle"));
            UserSex = cursor.getString(cursor.getColumnIndex("UserSex"));
            UserHead = cursor.getString(cursor.getColumnIndex("UserHead"));
            UserId = cursor.getString(cursor.getColumnIndex("UserId"));
            UserTeaName = cursor.getString(cursor.getColumnIndex("UserTeaName"));
            GradeName = cursor.getString(cursor.getColumnIndex("GradeName"));

            U.setUserGrade(UserGrade);
            U.setUserEmail(UserEmail);
            U.setUserFaction(UserFaction);
            U.setUserNickname(UserNickname);
            U.setUserPhone(UserPhone);
            // The UserHead column maps to the User property named UserHeader, both here and in
            // AddUser.
            U.setUserHeader(UserHead);
            U.setUserSex(UserSex);
            U.setUserStyle(UserStyle);
            U.setUserAdress(UserAdress);
            U.setUserAge(UserAge);
            U.setUserIsMenber(UserIsMenber);
            U.setUserArea(UserArea);
            U.setUserPass(UserPass);
            U.setUserId(UserId);
            U.setUserTeaName(UserTeaName);
            U.setGradeName(GradeName);
            cursor.moveToNext();
        }
        // getCount does not depend on cursor position, so reading it after the loop still gives
        // the total number of rows.
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return U;
        } else
            return user;
    }

    /*
   .增加用户
    */
    public boolean AddUser(User U) {
        boolean result = true;
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        try {
            // Returns false only when execSQL throws SQLException. Nothing here stops a second row
            // being added, and FindUser would then return whichever row the cursor visits last.
            db.execSQL(AddUser, new Object[]{
                    U.getUserGrade(),
                    U.getUserEmail(),
                    U.getUserFaction(),
                    U.getUserNickname(),
                    U.getUserPhone(),
                    U.getUserHeader(),
                    U.getUserSex(),
                    U.getUserStyle(),
                    U.getUserAdress(),
                    U.getUserAge(),
                    U.getUserIsMenber(),
                    U.getUserArea(),
                    U.getUserPass(),
                    U.getUserId(),
                    U.getUserTeaName(),
                    U.getGradeName()
            });
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;

        }
        return result;

    }

    /**
     * Same contract as AddUser for the one-column UserLite table; earlier ids remain until
     * DeleteUserLite runs, and FindUserLite reports only the last one.
     */
    public boolean AddUserLite(User U) {
        boolean result = true;
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        try {
            db.execSQL(AddUserLite, new Object[]{U.getUserId()});
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;

        }
        return result;

    }

    /*
    .更新用户的详细信息
     */
    public void updataUser(String UserHead, String UserNickname, String UserAdress, String UserSex, String UserAge,
                           String UserArea, String UserTeaName, String UserId) {
        // There is no try here: a failing update throws to the caller, and a UserId with no row
        // changes nothing.
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        db.execSQL(UpdataUserDetailInfo, new Object[]{UserHead, UserNickname, UserAdress, UserSex, UserAge, UserArea, UserTeaName, UserId});

    }


    /*
    .删除User表中的所有记录
     */
    public boolean DeleteUser() {
        boolean result = false;
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        try {
            // Deletes every row, not just one user, so FindUser returns null afterwards; result is
            // true even when the table was already empty.
            db.delete("User", null, null);
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /*
    .删除UserLite表中的所有记录
     */
    public boolean DeleteUserLite() {
        boolean result = false;
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        try {
            // Clears all of UserLite, so FindUserLite returns null until AddUserLite runs again.
            db.delete("UserLite", null, null);
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


}
