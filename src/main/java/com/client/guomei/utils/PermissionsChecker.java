/*
 * Wraps ContextCompat.checkSelfPermission to report whether any permission in a set is denied.
 */
package com.client.guomei.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限（Android 6.0运行时权限）
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping only the application context means the checker never holds the Activity that was
        // passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * 缺少其中任一权限时返回true
     */
    public boolean lacksPermissions(String... permissions) {
        // The loop stops at the first denied permission; an empty argument list gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
