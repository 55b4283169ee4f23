/*
 * Turns a seconds timestamp into yyyy/MM/dd text.
 */
package com.pelredor.six.demo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳转成 yyyy/MM/dd，不是数字时返回空串
     */
    public static String timeslashData(String time) {
        try {
            // Trims the input and converts seconds to milliseconds, so " 60 " becomes 60000 ms.
            // The device's default time zone applies; Locale.CHINA only affects formatting
            // symbols.
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(Long.parseLong(time.trim()) * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
