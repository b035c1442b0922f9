/*
 * Base for the main page's tab fragments. It hands back the host as a BaseFragmentActivity and
 * calls restoredFragmentState only when there is saved state. The remote-login prompt is delegated
 * to the host activity.
 */
package com.client.guomei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.client.guomei.activity.BaseFragmentActivity;

/**
 * 主页各标签页的基类
 */
public abstract class BaseFragment extends Fragment {

	/** 已提示过在别处登录 */
	public static boolean isshow;

	/**
	 * 所在的Activity；还没有添加到Activity时为null
	 */
	public BaseFragmentActivity getBaseActivity() {
		// The cast assumes the host is always a BaseFragmentActivity.
		return (BaseFragmentActivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a fresh start the bundle is null, and subclasses are not called.
		if (savedInstanceState != null) {
			restoredFragmentState(savedInstanceState);
		}
	}

	/**
	 * 恢复onSaveInstanceState保存的状态
	 */
	public abstract void restoredFragmentState(Bundle savedInstanceState);

	/**
	 * 在别处登录的提示，确认后回到登录页
	 */
	public void GetRemoteLogintip(String msg) {
		// Needs the fragment to be attached, since getBaseActivity returns null before that.
		getBaseActivity().GetRemoteLogintip(msg);
	}
}
