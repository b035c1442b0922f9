/*
 * Formats the current GMT time as a 14-digit string of year, month, day, hour, minute and second,
 * with each field after the year zero-padded to two digits.
 */
package com.mitenex.softkey.lib;

import java.util.Calendar;
import java.util.TimeZone;

public class TempTool
{
    public static String getNowTimeGMT() {
        final StringBuffer sf = new StringBuffer();
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so 8 is September and prints "09"; from 9 on, month + 1
        // already has two digits.
        if (cal.get(Calendar.MONTH) < 9) {
            sf.append("0").append(cal.get(Calendar.MONTH) + 1);
        }
        else {
            sf.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            sf.append("0").append(cal.get(Calendar.DAY_OF_MONTH));
        }
        else {
            sf.append(cal.get(Calendar.DAY_OF_MONTH));
        }
        // AM_PM 1 is PM: HOUR (0..11) plus 12 gives 12..23, so no padding is needed there.
        if (cal.get(Calendar.AM_PM) == 1) {
            sf.append(cal.get(Calendar.HOUR) + 12);
        }
        else if (cal.get(Calendar.HOUR) < 10) {
            sf.append("0").append(cal.get(Calendar.HOUR));
        }
        else {
            sf.append(cal.get(Calendar.HOUR));
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            sf.append("0").append(cal.get(Calendar.MINUTE));
        }
        else {
            sf.append(cal.get(Calendar.MINUTE));
        }
        if (cal.get(Calendar.SECOND) < 10) {
            sf.append("0").append(cal.get(Calendar.SECOND));
        }
        else {
            sf.append(cal.get(Calendar.SECOND));
        }
        return sf.toString();
    }
}
