/*
 * Keeps a vote count for each user and date in the DayVote table, storing Count as a string.
 * insertVoteRecord adds a row without checking for an existing one, voteNum reads the count back,
 * and updateVoteNum overwrites Count on every row matching the user and date. Each call opens the
 * database through this instance's DBHelper and closes it again.
 */
package com.example.gjj.pingcha.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.gjj.pingcha.utils.DBHelper;
import com.orhanobut.logger.Logger;

/**
 * 此类所做工作为：
 * 1.插入用户UserId在某日的票数记录
 * 2.根据UserId和日期，获取数据库中的Count值
 * 3.更新UserId在某日的Count值
 */

public class DayVoteTimes {
    private DBHelper dbHelper;
    private Context mContext;
    /**
     * Last Count read by voteNum. It persists between calls, but voteNum returns it only when the
     * current query matched.
     */
    private String count;

    public DayVoteTimes(Context mContext) {
        this.mContext = mContext;
        dbHelper = new DBHelper(mContext);
    }

    /** 插入数据 */
    public void insertVoteRecord(String date,String UserId,String count){

        Log.e("////////////",count+"//////////////");
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.execSQL("insert into DayVote(UserId,Date,Count) values(?,?,?)",new Object[]{UserId, date,count});
        database.close();
        Logger.w("", "插入第一条，count的值：" + voteNum(UserId,date));
    }

    /** 获取票数  */
    public String voteNum(String UserId,String date){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        //查询这个人是否存在，并得到count的值
        Cursor cursor = database.rawQuery("select * from DayVote where UserId = ? and Date = ?;",
                new String[]{UserId, date});
        boolean flag = false;
        cursor.moveToFirst();
        // If several rows match, the value from the last row the cursor visits wins; with none,
        // flag stays false and "0" is returned.
        while (!cursor.isAfterLast()) {
            //  查寻不为空的时候，
            count = cursor.getString(cursor.getColumnIndex("Count"));
             Logger.w("", "count---"+count);

            flag = true;
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return flag ? count : "0";
    }

    /** 更新UserId在该日期的Count*/
    public void  updateVoteNum(String UserId,String date,String count){
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Logger.w("", "插入count"+count);
        try {
            /** 执行语句更新数据 */
                //更新的是count
            ContentValues cv = new ContentValues();
            cv.put("Count", count);
            // Matching no rows updates nothing and raises no error; exceptions are logged here and
            // not rethrown.
            database.update("DayVote", cv, "UserId = ? and Date = ?", new String[]{UserId, date});
            database.close();
            Logger.w("", "插入第?条，count的值：" + voteNum(UserId,date));
        }catch (Exception e){
            Logger.w("","更新失败");
        }
    }
}
