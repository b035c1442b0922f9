/*
 * Stand-in for the QQ login SDK (a sign-in service that can't be had here): only the members the
 * app calls. It logs nobody in: every login ends in onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
                            String installChannel, String businessId) {
        listener.onError(new UiError("QQ login is not available"));
        return -1;
    }
}
