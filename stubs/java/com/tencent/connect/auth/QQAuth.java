/*
 * Stand-in for the QQ login SDK (a sign-in service that can't be had here): only the members the
 * app calls. No session is ever valid.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }
}
