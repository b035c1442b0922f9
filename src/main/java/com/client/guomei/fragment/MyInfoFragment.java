/*
 * Shows the signed-in user held in MainApplication's UserInfo and routes taps on each row to its
 * screen. On every resume it redraws from the cached user and asks the server for fresh details
 * with get_my_info. Logout takes two steps: btn_logout opens a popup whose buttons feed back into
 * the same onClick, and confirming sends user_logout. Both replies arrive in mHandler, which
 * either stores the new user and redraws, or clears the user and goes back to login. When global
 * config Word text exists, it replaces the layout's default labels.
 */
package com.client.guomei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.CertificationActivity;
import com.client.guomei.activity.CertificationResultActivity;
import com.client.guomei.activity.LoginDefaultActivity;
import com.client.guomei.activity.MyQRcodeActivity;
import com.client.guomei.activity.PasswordSetActivity;
import com.client.guomei.activity.PaymentSetActivity;
import com.client.guomei.activity.PersonalInfoActivity;
import com.client.guomei.activity.WebActivity;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.MyRequestThread;
import com.client.guomei.utils.network.SecurityRequestThread;
import com.client.guomei.view.CustomTitle;
import com.client.guomei.view.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的“我”：个人信息、我的二维码、支付设置、密码设置、实名认证、关于、退出登录
 */
public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onActivityCreated. onResume comes later in the lifecycle, so showUser can always use
	 * them.
	 */
	private TextView tv_username, tv_purseid, tv_already_rec;
	private PopupDialog popupDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_info, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CustomTitle customTitle = new CustomTitle(getBaseActivity(), getView().findViewById(R.id.layout_custom_title));
		customTitle.hideBackButton().setTitleBar(getString(R.string.me), null);
		tv_username = (TextView) getView().findViewById(R.id.tv_username);
		tv_purseid = (TextView) getView().findViewById(R.id.tv_purseid);
		tv_already_rec = (TextView) getView().findViewById(R.id.tv_already_rec);
		// All seven views share this fragment as listener. onClick tells them apart by view id.
		int[] entries = {R.id.layout_personal_message, R.id.layout_mycode, R.id.layout_pay_set,
				R.id.layout_password_set, R.id.layout_certification, R.id.layout_about, R.id.btn_logout};
		for (int id : entries) {
			getView().findViewById(id).setOnClickListener(this);
		}
		// Without config Word text, the labels from the layout stay as they are.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			customTitle.setTitleBar(word.getMys_titles(), null);
			((TextView) getView().findViewById(R.id.tv_myQrcode)).setText(word.getAddFriend_myCode());
			((TextView) getView().findViewById(R.id.tv_payment)).setText(word.getMys_paySet());
			((TextView) getView().findViewById(R.id.tv_passwordset)).setText(word.getMys_SetPassword());
			((TextView) getView().findViewById(R.id.tv_certificate)).setText(word.getMys_shiming());
			((TextView) getView().findViewById(R.id.tv_about)).setText(word.getMys_About());
			((TextView) getView().findViewById(R.id.btn_logout)).setText(word.getLogin_logOut());
		}
		// The handler field is built before the fragment is attached, when getBaseActivity()
		// returns null, so the host activity is handed to it here.
		mHandler.setActivity(getBaseActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
		// 认证等状态可能已在服务器上改变
		new MyRequestThread(MyRequestThread.get_my_info, MethodUtils.getImeiMap(getActivity()), mHandler).start();
		// The page name must match the one in onPause's onPageEnd so the two calls pair up.
		MobclickAgent.onPageStart("我");
	}

	private void showUser() {
		UserInfo user = MainApplication.app.getUserInfo();
		// An empty nick name falls back to the login name, so nick "" with login "abc" shows
		// "abc".
		tv_username.setText(MethodUtils.isEmpty(user.getNick_name()) ? user.getLogin_name() : user.getNick_name());
		tv_purseid.setText(user.getWallet_id());
		// 02已认证，03审核中，04认证失败
		String state = user.getCustomer_state();
		// Any state other than "02", "03" or "04", including null or "01", shows the not-certified
		// text.
		tv_already_rec.setText("02".equals(state) ? R.string.already_cert1 : "03".equals(state) ? R.string.cert_ing
				: "04".equals(state) ? R.string.cert_failed : R.string.un_cert);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我");
	}

	@Override
	public void onClick(View v) {
		// Created up front for the cases that pass extras. The other cases ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_personal_message:
			MethodUtils.startActivity(getBaseActivity(), PersonalInfoActivity.class);
			break;
		case R.id.layout_mycode:
			MethodUtils.startActivity(getBaseActivity(), MyQRcodeActivity.class);
			break;
		case R.id.layout_pay_set:
			MethodUtils.startActivity(getBaseActivity(), PaymentSetActivity.class);
			break;
		case R.id.layout_password_set:
			MethodUtils.startActivity(getBaseActivity(), PasswordSetActivity.class);
			break;
		case R.id.layout_certification:
			String state = MainApplication.app.getUserInfo().getCustomer_state();
			// No state or "01" starts certification. Any other state, for example "03", opens the
			// result screen with that state and "from" set to this fragment.
			if (MethodUtils.isEmpty(state) || "01".equals(state)) {
				MethodUtils.startActivity(getBaseActivity(), CertificationActivity.class);
			} else {
				intent.putExtra("customer_state", state);
				intent.putExtra("from", "MyInfoFragment");
				MethodUtils.startActivity(getBaseActivity(), CertificationResultActivity.class, intent);
			}
			break;
		case R.id.layout_about:
			// H5链接为“标题|网址”
			H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
			if (h5 != null && h5.getBbsmy() != null) {
				// split takes a regex, so the pipe is escaped. "a|b" gives the title "a" and the
				// url "b".
				String[] about = h5.getBbsmy().split("\\|");
				intent.putExtra("title", about[0]);
				intent.putExtra("url", about[1]);
				MethodUtils.startActivity(getBaseActivity(), WebActivity.class, intent);
			}
			break;
		case R.id.btn_logout:
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupdialog_logout, null);
			// The popup's buttons use this same listener, which is why btn_logout_to and
			// btn_cancel appear as cases below.
			view.findViewById(R.id.btn_logout_to).setOnClickListener(this);
			view.findViewById(R.id.btn_cancel).setOnClickListener(this);
			// A new dialog is made on each tap. The field keeps the latest one so the popup
			// buttons can dismiss it.
			popupDialog = new PopupDialog(getActivity(), view);
			popupDialog.show();
			break;
		case R.id.btn_logout_to:
			popupDialog.dismiss();
			// SecurityRequestThread adds no login_token
			Map<String, String> map = MethodUtils.getImeiMap(getActivity());
			map.put("login_token", MainApplication.app.getUserInfo().getLogin_token());
			new SecurityRequestThread(SecurityRequestThread.user_logout, map, mHandler).start();
			break;
		case R.id.btn_cancel:
			popupDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs request replies: arg1 of 0 means success, and msg.what tells which request answered.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(getBaseActivity()) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.arg1 == 0) {
				if (msg.what == MyRequestThread.get_my_info) {
					MainApplication.app.setUserInfo(getBaseActivity().getGson().fromJson(String.valueOf(msg.obj), UserInfo.class));
					showUser();
				} else if (msg.what == SecurityRequestThread.user_logout) {
					// The cached user is replaced with an empty one before login starts, so no old
					// login_token stays in memory.
					MainApplication.app.setUserInfo(new UserInfo());
					MethodUtils.startActivity(getBaseActivity(), LoginDefaultActivity.class);
					// The host activity is finished so that Back does not return to the signed-in
					// pages.
					getBaseActivity().finish();
				}
				return;
			}
			try {
				// Code 651 shows the remote-login prompt for either request. Other get_my_info
				// errors are ignored, while logout errors are toasted.
				if ("651".equals(new JSONObject(String.valueOf(msg.obj)).optString("op_ret_code"))) {
					GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
				} else if (msg.what == SecurityRequestThread.user_logout) {
					getBaseActivity().toaskErrorMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The fragment keeps no state of its own to restore.
	 */
	@Override
	public void restoredFragmentState(Bundle savedInstanceState) {
	}
}
