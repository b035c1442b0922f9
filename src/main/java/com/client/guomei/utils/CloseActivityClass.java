package com.client.guomei.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一起关闭的一组 Activity（单例）
 */
public class CloseActivityClass {

    private static final CloseActivityClass instance = new CloseActivityClass();

    private final List<Activity> activityList = new ArrayList<Activity>();

    public static CloseActivityClass getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
