/*
 * Android Handler wrapper that passes each message to the subclass's handleTongbaoMessage only
 * while the bound Activity has not been destroyed. setActivity can rebind the Activity or clear it
 * to null.
 */
package com.client.guomei.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public abstract class TongbaoHandler extends Handler {
	private Activity activity;

	public TongbaoHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Activity.isDestroyed exists only from API 17, so older devices skip the check and always
		// dispatch.
		if (Build.VERSION.SDK_INT >= 17) {
			if (activity == null || activity.isDestroyed()) {
				MethodUtils.myLog("destroyed");
			} else {
				handleTongbaoMessage(msg);
			}
		} else {
			handleTongbaoMessage(msg);
		}
	}

	public abstract void handleTongbaoMessage(Message msg);

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
