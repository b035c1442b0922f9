/*
 * Wraps one private SharedPreferences file for string and int values behind a single shared
 * instance. getInstance rebinds that instance to the application of the given context on every
 * call, so it must run before any get or put.
 */
package com.client.guomei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.client.guomei.MainApplication;

/**
 * 本地数据存储（SharedPreferences）
 */
public class DataHelper {

    private static final String PREFERENCES_NAME = "TongbaoData";
    private static final DataHelper instance = new DataHelper();
    private SharedPreferences preferences;

    /**
     * 用context所属的应用存储；context为空时用MainApplication.app
     */
    public static synchronized DataHelper getInstance(Context context) {
        // Using the application context keeps the shared instance from holding on to an Activity.
        Context app = context != null ? context.getApplicationContext() : MainApplication.app;
        instance.preferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
