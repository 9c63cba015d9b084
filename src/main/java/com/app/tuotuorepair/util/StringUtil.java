/*
 * String and number formatting helpers for time units, timestamps, two-decimal input checks and
 * rounding.
 */
package com.app.tuotuorepair.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtil {
    public static String formatTimeUnit(int unit) {
        // Pads values below ten with one zero: 5 gives "05", 12 gives "12".
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /**
     * 转换: yyyy-MM-dd HH:mm:ss -----> yyyy-MM-dd HH:mm
     */
    public static String formatTime(String times) {
        if (TextUtils.isEmpty(times)) {
            return "";
        }
        try {
            String timeS = "yyyy-MM-dd HH:mm:ss";
            String timeT = "yyyy-MM-dd HH:mm";
            SimpleDateFormat formatS = new SimpleDateFormat(timeS);
            SimpleDateFormat formatT = new SimpleDateFormat(timeT);
            // Input that does not parse with the seconds pattern is returned unchanged by the
            // fallback after the catch.
            Date date = formatS.parse(times);
            return formatT.format(date);
        } catch (Exception e) {

        }

        return times;
    }

    public static boolean isOnlyPointNumber(String str) {
        // "12", "12." and "12.34" match. ".5" and "12.345" do not.
        String regex = "^\\d+\\.?\\d{0,2}$"; //X+"." 0~2 Y zero or more
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double formatPoint(double number) {
        // Rounding works on the exact binary value of the double, so 2.675 is stored as 2.67499…
        // and becomes 2.67.
        BigDecimal b = new BigDecimal(number);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
