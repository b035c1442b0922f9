package com.mitenex.softkey.lib;

import java.util.Calendar;
import java.util.TimeZone;

public class TempTool
{
    public static String getNowTimeGMT() {
        final StringBuffer sf = new StringBuffer();
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(Calendar.YEAR));
        if (cal.get(Calendar.MONTH) < 9) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.MONTH) + 1).toString());
        }
        else {
            sf.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.DAY_OF_MONTH)).toString());
        }
        else {
            sf.append(cal.get(Calendar.DAY_OF_MONTH));
        }
        if (cal.get(Calendar.AM_PM) == 1) {
            sf.append(cal.get(Calendar.HOUR) + 12);
        }
        else if (cal.get(Calendar.HOUR) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.HOUR)).toString());
        }
        else {
            sf.append(cal.get(Calendar.HOUR));
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.MINUTE)).toString());
        }
        else {
            sf.append(cal.get(Calendar.MINUTE));
        }
        if (cal.get(Calendar.SECOND) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.SECOND)).toString());
        }
        else {
            sf.append(cal.get(Calendar.SECOND));
        }
        return sf.toString();
    }
}
