package com.client.guomei.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputMoneyFilterTest {

    private static String type(String text, String typed) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        s.setFilters(new InputFilter[] { new InputMoneyFilter() });
        s.append(typed);
        return s.toString();
    }

    @Test
    public void digitsAndOneDotWithAtMostTwoDecimals() {
        assertEquals("12.5", type("12", ".5"));
        assertEquals("12.50", type("12.5", "0"));
        assertEquals("third decimal refused", "12.50", type("12.50", "1"));
        assertEquals("second dot refused", "12.5", type("12.5", "."));
        assertEquals("letters refused", "12", type("12", "a"));
    }
}
