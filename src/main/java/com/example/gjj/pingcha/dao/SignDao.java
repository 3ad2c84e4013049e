/*
 * Records and checks daily sign-ins in the Sign table, keyed by user id, a differ value and
 * today's date as formatted by DateUtil.DateToString. Because sign and isSign build the date the
 * same way, a sign made today is seen by isSign for as long as that date string stays the same.
 */
package com.example.gjj.pingcha.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.example.gjj.pingcha.utils.DBHelper;
import com.example.gjj.pingcha.utils.DateUtil;

import java.util.Date;

public class SignDao {
    private   Context context;
    UserDao userDao;
    private DBHelper helper;
    public SignDao(Context context) {
        helper=new DBHelper(context);
        this.userDao = new UserDao(context);
    }

    /**
     * Returns true if any of today's rows for this user and differ has isSign reading "1"; no
     * rows, or an error during the query, gives false.
     */
    public boolean isSign(String userId,String differ) {
        //获取当前的时间
        Date date =new Date();
        String dt = DateUtil.DateToString(date);
        SQLiteDatabase db = null;
        boolean  signed = false;
        Cursor  cursor = null;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("select isSign " +
                    "from Sign where UserId = ? and differ = ? and Date = ?;", new String[]{userId, differ, dt});

            cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String isSign = cursor.getString(cursor.getColumnIndex("isSign"));
                    System.out.println("isSign--------------------------"+isSign);

                    if (isSign.equals("1")){
                        signed= true;
                    }
                    cursor.moveToNext();

                }


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return signed;
    }


    public boolean sign (String userId,String differ) throws Exception{
        boolean  result = true;
        Date date =new Date();
        String dt = DateUtil.DateToString(date);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            // isSign is bound as true, which Android binds as the integer 1, the value isSign
            // later reads back as "1". The insert does not consult isSign first.
            db.execSQL("insert into Sign (UserId,differ,Date,isSign)values(?,?,?,?)" ,
                   new Object[]{(userId),(differ),(dt),(true)});
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        db.close();

        return result ;
    }


}
