/*
 * Keeps one process-wide list of Activity objects. Before appending each new one, addActivity
 * drops entries that are null or finishing, and on API 17 and above, where isDestroyed exists,
 * also entries that are destroyed.
 */
package com.client.guomei.utils;

import android.app.Activity;

import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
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
        // Entries are removed through the Iterator, so the list can shrink during the walk without
        // a ConcurrentModificationException.
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a == null || a.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())) {
                it.remove();
            }
        }
        activityList.add(activity);
    }
}
