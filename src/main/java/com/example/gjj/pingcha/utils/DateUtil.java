/*
 * Formats a date as year-month-day and drops the time, so two moments on the same day give the
 * same string.
 */
package com.example.gjj.pingcha.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：只到天，"今天"的记录按 Date = ? 查找
 */
public class DateUtil {

    public static String DateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
