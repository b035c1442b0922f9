package com.mitenex.softkey.lib;

import java.util.Calendar;
import java.util.TimeZone;

public class TempTool
{
    public static String getNowTimeGMT() {
        final StringBuffer sf = new StringBuffer();
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(1));
        if (cal.get(2) < 9) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(2) + 1).toString());
        }
        else {
            sf.append(cal.get(2) + 1);
        }
        if (cal.get(5) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(5)).toString());
        }
        else {
            sf.append(cal.get(5));
        }
        if (cal.get(9) == 1) {
            sf.append(cal.get(10) + 12);
        }
        else if (cal.get(10) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(10)).toString());
        }
        else {
            sf.append(cal.get(10));
        }
        if (cal.get(12) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(12)).toString());
        }
        else {
            sf.append(cal.get(12));
        }
        if (cal.get(13) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(13)).toString());
        }
        else {
            sf.append(cal.get(13));
        }
        return sf.toString();
    }
}
