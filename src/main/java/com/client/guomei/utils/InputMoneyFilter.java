/*
 * Checks each edit against the full text it would produce, and cancels the edit when that text
 * breaks the money pattern.
 */
package com.client.guomei.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字与一个小数点，小数点后最多两位；不合规的输入不被接受
 */
public class InputMoneyFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit and returning "" drops it. For example, "12.3" plus "45"
        // gives "12.345" and is dropped, while ".5" and "12." pass.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
