/*
 * Reflects secure-keyboard messages in a password field and collects the encrypted password. Click
 * messages from either keyboard replace the field's text with SHKeyboard.Parse(length, '*'), which
 * is built only from the input length and '*'. The hidden message is where the password is taken.
 * If the input reaches the keyboard's minimum length, the encrypted data and an MD5 value are read
 * and kept for the getters, and the encrypted data goes to the listener. setSHKeyboard must be
 * called before a hidden message arrives, because that branch uses the keyboard without a null
 * check.
 */
package com.client.guomei.handler;

import Keyboard.NumberSHKeyBoard;
import Keyboard.SHKeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

/**
 * 安全键盘结果处理类
 */
public class PayKeyboardHandler extends Handler{

	private EditText edittext;
	private SHKeyboard keyboard;
	private Context ctx;
	private String cryptData = null;
	private int inputLength;
	private PayKeyboardListener listener;
	private String md5=null ;
	public PayKeyboardHandler(EditText et,Context ctx){
		this.edittext = et;
		this.ctx = ctx;
	}
	public void setSHKeyboard(SHKeyboard kb) {
		keyboard = kb;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case SHKeyboard.SH_MSG_KEYBOARD_CLICK:
			int len=0; //返回字符串长度 String
			len = SHKeyboard.SHGetInputLength(msg);
			if (len != SHKeyboard.SH_KB_ERROR_PARAM_NULL) {
				edittext.setText(SHKeyboard.Parse(len, '*'));
			}
			break;
		// Because these are separate case labels, this constant must differ from SHKeyboard's
		// click constant, yet both are handled identically.
		case NumberSHKeyBoard.SH_MSG_KEYBOARD_CLICK:
			int numlen=0; //返回字符串长度 Num
			numlen = SHKeyboard.SHGetInputLength(msg);
			if (numlen != SHKeyboard.SH_KB_ERROR_PARAM_NULL) {
				edittext.setText(SHKeyboard.Parse(numlen, '*'));
			}
			break;
		case SHKeyboard.SH_MSG_KEYBOARD_HIDDEN:
			// 返回密码串长度 和密码
			inputLength = SHKeyboard.SHGetInputLength(msg);
			if (inputLength != SHKeyboard.SH_KB_ERROR_PARAM_NULL) {
			}
			if (inputLength < keyboard.SHgetMinInputLen()) {
			} else {
				cryptData = keyboard.SHGetCryData(msg);
				md5 = keyboard.getMD5(msg);
				 
				if (cryptData != null) {
					if (listener!=null) {
						listener.onGetPassword(cryptData);
					}
				} else {
					int err;
					SHKeyboard.SHGetTimeError(msg);
					err = SHKeyboard.SHGetCryError(msg);
					if (err < 0) {
					}
				}
			}
			// Clearing runs only after the encrypted data and MD5 were read, and it runs whether
			// or not the input was long enough. A short input leaves cryptData and md5 holding
			// their previous values.
			keyboard.SHclearKeyboardData();
			break;
		}
	}
	
	public String getCryptData() {
		return cryptData;
	}
	public String getMd5(){
		return md5;
	}
	
	public void setListener(PayKeyboardListener listener){
		this.listener = listener;
	}
	public interface PayKeyboardListener{
		/**
		 * 获取密码回调
		 * @param cryptData 密码
		 */
		void onGetPassword(String cryptData);
	}
}
