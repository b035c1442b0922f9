package Keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import java.lang.reflect.Field;

import button.ShButton;

import com.Peldator.PubShahaiEncrypto;
import com.example.shahai.myapplication.R;
import com.mitenex.softkey.lib.Page;
import com.mitenex.softkey.lib.ShaHaiConstant;
import com.mitenex.softkey.lib.ShaHaiSoftkey;

public class SHKeyboard extends PopupWindow {

	/**
	 * Read only in initCommonButton, when a page's id count differs from its key-order string
	 * length.
	 */
	private static boolean SH_DEBUG = true;

	/**
	 * Default 6, changed through SHsetInputLen. On dismissal, input shorter than this is reported
	 * by length only and is never passed to the encryptor.
	 */
	private int MIN_LEGALITY_INPUT_LEN = 6;
	/**
	 * Default 20. A key release adds its character only while the current length is at most this
	 * minus one, so input stops at this many characters.
	 */
	private int MAX_LEGALITY_INPUT_LEN = 20;

	/**
	 * These four character tables are searched by getIndexFromChar to turn each character of a
	 * page string into an index into the matching label array below, so each table must line up
	 * entry for entry with its label array.
	 */
	private static final char[] cPunc = ShaHaiConstant.cPunc;
	private static final char[] cDigit = ShaHaiConstant.cDigit_Number;
	private static final char[] cLowLetter = ShaHaiConstant.cLowLetter;
	private static final char[] cUpperLetter = ShaHaiConstant.cUpperLetter;

	/**
	 * Ten digit-key ids. initCommonButton lays them out only when the digit page string also has
	 * exactly ten characters.
	 */
	public int[] mNumIds = new int[] { R.id.n_num_0, R.id.n_num_1, R.id.n_num_2, R.id.n_num_3, R.id.n_num_4,
			R.id.n_num_5, R.id.n_num_6, R.id.n_num_7, R.id.n_num_8, R.id.n_num_9 };

	/**
	 * 26 letter-key ids plus the space key, shared by the lower-case and upper-case layouts; index
	 * 26 is the space key, which is repositioned into the fourth row.
	 */
	public int[] mLowIds = new int[] { R.id.l_char_0, R.id.l_char_1, R.id.l_char_2, R.id.l_char_3, R.id.l_char_4,
			R.id.l_char_5, R.id.l_char_6, R.id.l_char_7, R.id.l_char_8, R.id.l_char_9, R.id.l_char_10, R.id.l_char_11,
			R.id.l_char_12, R.id.l_char_13, R.id.l_char_14, R.id.l_char_15, R.id.l_char_16, R.id.l_char_17,
			R.id.l_char_18, R.id.l_char_19, R.id.l_char_20, R.id.l_char_21, R.id.l_char_22, R.id.l_char_23,
			R.id.l_char_24, R.id.l_char_25, R.id.space };

	/**
	 * 28 punctuation-key ids plus the space key; the punctuation page string must have 29
	 * characters for the layout to run.
	 */
	public int[] mPuncIds = new int[] { R.id.p_pun_0, R.id.p_pun_1, R.id.p_pun_2, R.id.p_pun_3, R.id.p_pun_4,
			R.id.p_pun_5, R.id.p_pun_6, R.id.p_pun_7, R.id.p_pun_8, R.id.p_pun_9, R.id.p_pun_10, R.id.p_pun_11,
			R.id.p_pun_12, R.id.p_pun_13, R.id.p_pun_14, R.id.p_pun_15, R.id.p_pun_16, R.id.p_pun_17, R.id.p_pun_18,
			R.id.p_pun_19, R.id.p_pun_20, R.id.p_pun_21, R.id.p_pun_22, R.id.p_pun_23, R.id.p_pun_24, R.id.p_pun_25,
			R.id.p_pun_26, R.id.p_pun_27, R.id.space };

	/**
	 * Labels for punctuation keys. The last entry is the space label, which refreshPunDrawId
	 * always copies into the last slot.
	 */
	public String[] cPuncS = new String[] { "`", "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "-", "+", "[",
			"]", "{", "}", ",", "|", ";", "=", "_", "<", ">", ":", "?", ".", " " };

	public String[] cDigitS = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };

	/**
	 * Lower-case labels in QWERTY row order. The 27th entry, a space, lands on the space key.
	 */
	public String[] cLowLetterS = new String[] { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f",
			"g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m", " " };

	public String[] cUpperLetterS = new String[] { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F",
			"G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M", " " };

	/**
	 * When true, pressing a letter or punctuation key enlarges it into a preview and shifts it;
	 * the shield button on each page flips this at runtime.
	 */
	private boolean bTouchDownHighLight = false;
	/**
	 * When true, sp must already be built by initButtonClickSound, because playBtnSound is only
	 * called under this flag.
	 */
	private boolean bHasTouchSound = false;

	/** 开关控制：输出是否用密文 **/
	private boolean bEncode = true;

	/**
	 * Passed to InitKey: the value 4 selects the red image set, and any other value selects the
	 * blue one.
	 */
	private int colour = 1;

	public int KEYBOARD_TAG = 1;

	private EditText edittext;

	/**
	 * Popup width in pixels, and the base for every horizontal key position.
	 */
	private int mw;
	/**
	 * Popup height, 0.4 of the screen height; every vertical key size derives from it.
	 */
	private int mh;

	/** 随机取出的数据 **/
	private String random;

	/**
	 * Rebuilt by each initTab and set as the popup content. The jump buttons read and change its
	 * current tab, whose indexes are 0 letters, 1 digits, 2 punctuation.
	 */
	private TabHost tabHost;

	/** 全局变量，刷新随机数资源 **/
	private String mTextCap;
	/**
	 * These key-order strings come from cache.getLetterFromPage; the character at each position
	 * decides which label the button at that position shows.
	 */
	private String mTextLow;
	private String mTextNum;
	private String mTextPun;

	private LayoutInflater inflater;
	/**
	 * Released and rebuilt each time touch sound is enabled.
	 */
	private SoundPool sp;
	private Vibrator mVibrator;// 声明一个振动器对象
	/**
	 * Sound id returned by SoundPool.load and replayed by playBtnSound.
	 */
	private int music;
	/**
	 * Tab index 0 to 2, checked by SHsetDefShowPage; initTab opens on it.
	 */
	private int defShowPage;
	/**
	 * Created only by SHsetKeyboardRandom. SHInitKeyboardUI dereferences it without a null check,
	 * so that setter must be called first.
	 */
	private Page cache;
	/**
	 * Root view inflated by initTab. The jump-button listeners look up tab content views in it, so
	 * it always refers to the most recent build.
	 */
	private View layout_2;

	/**
	 * Created on the first dismissal that needs it and reused afterwards until SHclearKeyboardData
	 * sets it to null.
	 */
	private PubShahaiEncrypto enc;
	/**
	 * recBuf and md5Buf are replaced with new buffers on each dismissal, before encrypt_re fills
	 * them.
	 */
	private StringBuffer recBuf = null;
	private StringBuffer md5Buf = null;

	private Context context;
	/** 当前页面的 activity **/
	private Activity activity;

	/** 键盘所在的根视图 **/
	private View rootView;

	/**
	 * Target of every click and hidden message; it must not be null, since sendMessage is called
	 * on it directly.
	 */
	private Handler mHandler;

	/**
	 * Returned by the static readers when the Message is null or, for the string keys, when the
	 * key is absent.
	 */
	public static final int SH_KB_ERROR_PARAM_NULL = -3120;

	// Handler 消息值***************************************************
	/**
	 * 字符按钮点击回调消息
	 */
	public static final int SH_MSG_KEYBOARD_CLICK = 3334;
	/**
	 * 键盘隐藏回调消息
	 */
	public static final int SH_MSG_KEYBOARD_HIDDEN = 3336;
	// ***************************************************************************

	public static final int KB_LOW = 0;
	/**
	 * As page flags, the shown code passes 1 for lower-case letters, KB_PUN for upper-case
	 * letters, KB_BLUE for punctuation and KB_RED for digits. These values are separate from the
	 * tab indexes 0, 1 and 2.
	 */
	public static final int KB_NUM = 1;
	public static final int KB_PUN = 2;
	public static final int KB_BLUE = 3;
	public static final int KB_RED = 4;

	/** 删除键底图 **/
	private int del;
	/** 普通按键底图 **/
	private int key;
	/** 数字键盘底色 **/
	private int numkey;
	/** 数字键盘底色--亮色 **/
	private int numkeylight;
	/** 回车 **/
	private int enter;
	/** 高亮字 **/
	private int key_light;
	/** 左面板 **/
	private int key_light_lift;
	/** 右面板 **/
	private int key_light_right;
	/** 空格--常态 **/
	private int space_shot;
	/** 空格--普通 **/
	private int space_normal;
	/** 档牌 **/
	private int dunpai;
	/** 放大镜 **/
	private int fangdajing;
	/** shift **/
	private int shift;
	/** 空格--按下 **/
	private int space_light;

	/**
	 * 按页面和颜色主题初始化按键底图
	 * 
	 * @param flagPage
	 * @param colour
	 */
	private void InitKey(int flagPage, int colour) {

		// Stores drawable ids into the shared fields that initCommonButton and initOpeButton read,
		// so it must run before they set backgrounds. flagPage 4 means digits, 3 punctuation, 1 or
		// 2 letters. In this red branch, any other flag leaves del and enter as they were.
		if (colour == 4) {// 红色主题
			if (flagPage == 4) {
				// 数字界面亮色字画ids
				key_light = R.mipmap.sh_key_num_enter_red;
				// 数字界面删除键统一底色
				del = R.mipmap.sh_key_num_del_blue;
				// 数字界面回车键统一底色
				enter = R.mipmap.sh_key_num_enter_red;
			}else if(flagPage==3){
				// Punctuation page delete and enter images for the red theme.
				del = R.mipmap.sh_key_del_normal_red;
				enter = R.mipmap.sh_key_enter_normal_red;
				
			} else if (flagPage == 1 || flagPage == 2) {
				// 字母界面删除键统一底色
				del = R.mipmap.sh_key_shift_red;
				// 字母界面回车键统一底色
				enter = R.mipmap.sh_key_enter_normal_red;
			}
			// 字母界面高亮字画
			key_light = R.mipmap.sh_key_light_red;
			// 空格--常态
			space_shot = R.mipmap.sh_key_space_shot_red;
			// 空格--普通
			space_normal = R.mipmap.sh_key_space_normal;
			// 数字界面键盘底图
			numkey = R.mipmap.sh_key_num_bg_red;
			// 数字界面按键亮色底图
			numkeylight = R.mipmap.sh_key_num_enter_red;
			// 字母界面--左面板高亮字画
			key_light_lift = R.mipmap.sh_key_light_lift_red;
			// 字母界面--右面板高亮字画
			key_light_right = R.mipmap.sh_key_light_right_red;
			// 档牌
			dunpai = R.mipmap.sh_dunpai_red;
			// 放大镜
			fangdajing = R.mipmap.sh_fangdajing_red;
			// 普通按键底图
			key = R.mipmap.sh_key_normal;
			// shift 键底图
			shift = R.mipmap.sh_key_shift_red;
			// Pressed-space image reuses the theme's delete-key image.
			space_light = R.mipmap.sh_key_del_normal_red;

		} else {// 蓝色主题
			// Unlike the red branch, the final else covers letters and also any other flag value,
			// so del and enter are always set here.
			if (flagPage == 4) {
				// 数字界面亮色字画
				key_light = R.mipmap.sh_key_num_enter_blue;
				// 数字界面删除键统一底色
				del = R.mipmap.sh_key_num_del_blue;
				// 数字界面回车键统一底色
				enter = R.mipmap.sh_key_num_enter_blue;

			} else if (flagPage == 3) {
				// 标点界面删除键统一底色
				del = R.mipmap.sh_key_del_normal_blue;
				// 标点界面回车键统一底色
				enter = R.mipmap.sh_key_enter_normal_blue;
			} else {
				// 字母界面删除键统一底色
				del = R.mipmap.sh_key_shift_blue;
				// 字母界面回车键统一底色
				enter = R.mipmap.sh_key_enter_normal_blue;
			}
			// 字母界面高亮字画
			key_light = R.mipmap.sh_key_light_blue;
			// 空格--常态
			space_shot = R.mipmap.sh_key_space_shot_blue;
			// 空格--普通
			space_normal = R.mipmap.sh_key_space_normal;
			// 数字界面键盘底图
			numkey = R.mipmap.sh_key_num_bg_blue;
			// 数字界面按键亮色底图
			numkeylight = R.mipmap.sh_key_num_enter_blue;
			// 字母界面--左面板高亮字画
			key_light_lift = R.mipmap.sh_key_light_lift_blue;
			// 字母界面--右面板高亮字画
			key_light_right = R.mipmap.sh_key_light_right_blue;
			// 档牌
			dunpai = R.mipmap.sh_dunpai_blue;
			// 放大镜
			fangdajing = R.mipmap.sh_fangdajing_blue;
			// 普通按键底图
			key = R.mipmap.sh_key_normal;
			// shift 键底图
			shift = R.mipmap.sh_key_shift_blue;
			// As in the red branch, the pressed-space image reuses the delete-key image.
			space_light = R.mipmap.sh_key_del_normal_blue;
		}

	}

	/**
	 * Re-applied through SHsetHasVibration on every key release, and on key press when touch sound
	 * is on.
	 */
	private boolean bHasVibration;

	// ********************************************************************************
	// 个性化UI 设置
	// ********************************************************************************
	/**
	 * 是否打开按键音 <br>
	 * true 表示打开按键音 <br>
	 * false 表示关掉按键音
	 * 
	 * @param bTouchSound
	 */
	public void SHsetHasTouchSound(boolean bTouchSound) {
		this.bHasTouchSound = bTouchSound;
		if (this.bHasTouchSound) {
			// Turning sound off keeps the existing pool; only the flag stops playback.
			initButtonClickSound();
		}
	}

	/**
	 * 震动设置<br>
	 * true 表示打开按键震动效果<br>
	 * false 表示关掉按键震动效果
	 * 
	 * @param bVibration
	 */
	public void SHsetHasVibration(boolean bVibration) {
		this.bHasVibration = bVibration;
		if (this.bHasVibration) {
			// Enabling plays the vibration pattern at once. Key listeners call this setter again,
			// so while true every tap vibrates, and while false every tap cancels.
			start();
		} else {
			stop();
		}
	}

	/**
	 * Fetches the vibrator service on each call, using the activity stored by the constructor.
	 */
	private void start() {
		mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Android pattern values alternate off and on durations in milliseconds: wait 50, buzz 10,
		// wait 50, buzz 500, 610 ms in all.
		long[] pattern = { 50, 10, 50, 500 }; // 停止 开启 停止 开启
		mVibrator.vibrate(pattern, -1); // -1 表示不重复
	}

	private void stop() {
		mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Cancels any pattern still running on the vibrator service.
		mVibrator.cancel();
	}

	/**
	 * 最终生成的密文结果包含时间戳
	 * 
	 * @param time_stamp
	 */
	public void SHsetTimeStamp(String time_stamp) {
		// Used as the key string for enc.initctx on dismissal; it stays null if this setter is
		// never called.
		this.timeStamp = time_stamp;
	}

	private String timeStamp;
	private boolean bRandomNum;
	private boolean bRandomChar;
	private boolean bRandomPun;

	/**
	 * 乱序输入； <br>
	 * bNum true 表示数字键盘做乱序输入 <br>
	 * bNum false 表示数字键盘不做乱序输入<br>
	 * bChar true 表示字母键盘做乱序输入 <br>
	 * bChar false 表示字母键盘不做乱序输入<br>
	 * bPun true 表示标点键盘做乱序输入
	 * 
	 * @param bNum
	 * @param bChar
	 * @param bPun
	 */
	public void SHsetKeyboardRandom(boolean bNum, boolean bChar, boolean bPun) {
		this.bRandomNum = bNum;
		this.bRandomChar = bChar;
		this.bRandomPun = bPun;
		// The Page gets the inverse of each flag. A new Page replaces the previous one, so
		// whatever the old Page held is no longer referenced by this keyboard.
		cache = new Page(!this.bRandomNum, !this.bRandomChar, !this.bRandomPun);
	}

	/**
	 * 按键按下时，是否高亮状态 <br>
	 * true 表示需要高亮效果 <br>
	 * false 表示不需要高亮效果
	 * 
	 * @param bHighLight
	 */
	public void SHsetTouchDownHighLight(boolean bHighLight) {
		this.bTouchDownHighLight = bHighLight;
	}

	private boolean sdkVersion;

	/**
	 * 是否密文输入<br>
	 * true 表示密文输入<br>
	 * false 表示明文输入
	 * 
	 * @param isEncode
	 */

	public void SHsetIsEncode(boolean isEncode) {
		// Only SHclearKeyboardData reads this flag, to decide whether to drop enc; the dismissal
		// path calls the encryptor either way.
		this.bEncode = isEncode;
	}

	/**
	 * 设定输入长度范围<br>
	 * 
	 * @param Minlen
	 *            must be 0 < Minlen <= 40; Minlen < Maxlen
	 * @param Maxlen
	 *            must be 0 < Maxlen <= 40; Maxlen > Minlen
	 */
	public void SHsetInputLen(int Minlen, int Maxlen) {
		// The maximum is checked first, against the passed minimum. Example (8, 30): max becomes
		// 30, then min 8. Example (25, 10): 10 is not above 25, so max stays 20; then 25 is not
		// below 20, so min stays 6. A rejected value keeps the old one without any signal.
		boolean bValid = true;
		if (Maxlen > 0 && Maxlen <= 40) {
			if (Maxlen > Minlen) {
				bValid = true;
			} else {
				bValid = false;
			}
		} else {
			bValid = false;
		}
		if (bValid) {
			MAX_LEGALITY_INPUT_LEN = Maxlen;
		}

		// The minimum is compared with the stored maximum, not with the argument. Example (30,
		// 50): 50 exceeds 40, so max stays 20, and 30 is not below 20, so min also stays
		// unchanged.
		bValid = true;
		if (Minlen > 0 && Minlen <= 40) {
			if (Minlen < MAX_LEGALITY_INPUT_LEN) {
				bValid = true;
			} else {
				bValid = false;
			}
		} else {
			bValid = false;
		}
		if (bValid) {
			MIN_LEGALITY_INPUT_LEN = Minlen;
		}
	}

	/**
	 * 取得键盘输入的密文最大长度，默认 20
	 * 
	 * @return 成功 success maxlen
	 */
	public int SHgetMaxInputLen() {
		return this.MAX_LEGALITY_INPUT_LEN;
	}

	/**
	 * 取得键盘输入的密文最小长度，默认6
	 * 
	 * @return 成功 success minlen
	 */
	public int SHgetMinInputLen() {
		return this.MIN_LEGALITY_INPUT_LEN;
	}

	/**
	 * Handler 消息内容读取方法
	 **/

	public static int SHGetCryError(Message m) {
		// Parses the cry_error string back to an int. The dismissal code only stores
		// String.valueOf of an int there; a non-numeric value would make Integer.parseInt throw
		// NumberFormatException.
		String ret;
		int nCry;
		nCry = SH_KB_ERROR_PARAM_NULL;
		if (m != null) {
			ret = m.getData().getString("cry_error");
			if (ret != null) {
				nCry = Integer.parseInt(ret);
			}

		}
		return nCry;
	}

	/**
	 * Same pattern as SHGetCryError, for the time_error key written when initctx returns nonzero.
	 */
	public static int SHGetTimeError(Message m) {
		String ret;
		int nTime;
		nTime = SH_KB_ERROR_PARAM_NULL;
		if (m != null) {
			ret = m.getData().getString("time_error");
			if (ret != null) {
				nTime = Integer.parseInt(ret);
			}

		}
		return nTime;
	}

	/**
	 * Returns null for a null Message and for a hidden message without cry_data, which is the case
	 * for short input, an encryptor error or a time error.
	 */
	public String SHGetCryData(Message m) {
		String ret = null;
		if (m != null) {
			Bundle bundle = m.getData();
			ret = bundle.getString("cry_data");
		}
		return ret;
	}

	/**
	 * md5_data is present only on a successful encryption.
	 */
	public String getMD5(Message mg) {
		String md5 = null;
		if (mg != null) {
			md5 = mg.getData().getString("md5_data");
		}
		return md5;
	}

	/**
	 * This class puts no orient key into its own messages, so for them the result is null.
	 */
	public static String getOri(Message mg) {
		String ori = null;
		if (mg != null) {
			ori = mg.getData().getString("orient");
		}
		return ori;
	}

	/**
	 * Bundle.getInt returns 0 when the key is absent, so a non-null Message without
	 * input_content_len gives 0, not SH_KB_ERROR_PARAM_NULL.
	 */
	public static int SHGetInputLength(Message m) {
		int len;
		len = SH_KB_ERROR_PARAM_NULL;
		if (m != null) {
			Bundle bundle = m.getData();
			len = bundle.getInt("input_content_len");
		}
		return len;
	}

	/**
	 * 打开当前输入框输入
	 * 
	 * @param inputEt
	 */
	public void SHshow(EditText inputEt, boolean bActivityFullScreen) {	
		// Hides the system soft keyboard for the field's window, so only this popup shows; the
		// field is used for nothing else.
		if (null != inputEt) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Moves the activity window by mh minus the root view's bottom; onDismiss adds the same
		// amount back, so each show must be matched by one dismissal. Example: mh 768 and bottom
		// 600 lower lp.y by 168.
		lp.y -= this.mh - rootView.getBottom();
		Rect frame = new Rect();
		// The visible frame's top edge feeds the offset computed below.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		activity.getWindow().setAttributes(lp);
		// Example: root height 1800, status bar 72, frame top 72, display height 1920 give a y
		// offset of 24 from the bottom. It is used only when the activity is not full screen.
		int height = rootView.getHeight() + getStatusBarHeight(context) + frame.top
				- activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		if (bActivityFullScreen) {
			// Full-screen activities get the popup flush with the bottom edge.
			showAtLocation(rootView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		} else {
			showAtLocation(rootView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, height);
		}
		update();
	}

	
	/**
	 * Needs non-null act, layout and mha, since later calls use them without checks. Only stores
	 * state and sizes; no view is built until SHInitKeyboardUI.
	 */
	public SHKeyboard(Activity act, Context context, View layout, Handler mha) {

		super(context);

		// 屏宽
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.context = context;
		// ***********************************************************************
		// 键盘宽为屏宽，高为屏高的 0.4
		mw = dm.widthPixels;
		// Example: a 1920-pixel-high screen gives a 768-pixel keyboard; the cast truncates.
		mh = (int) (dm.heightPixels * 0.4f);
		// ***********************************************************************

		mHandler = mha;

		rootView = layout;
		activity = act;

		// Fetched once per instance. It is combined with each key label in ShaHaiSoftkey.Codes and
		// also passed to encrypt_re, so both see the same value for the life of the keyboard.
		random = ShaHaiSoftkey.Randomtext();
		// API 17 or later selects the larger preview text size in the key press handlers.
		if (Build.VERSION.SDK_INT >= 17) {
			sdkVersion = true;
		} else {
			sdkVersion = false;
		}

	}

	public void SHsetDefShowPage(int def) {
		boolean bDef = true;
		// Only tab indexes 0, 1 and 2 are accepted; any other value, for example 5, falls back to
		// 0, the letter tab.
		switch (def) {
		case 0:
		case 1:
		case 2:
			bDef = true;
			break;
		default:
			bDef = false;
			break;
		}
		if (bDef) {
			defShowPage = def;
		} else {
			defShowPage = 0;
		}
	}

	public void SHsetDebugMode(boolean bDebug) {
		if (bDebug) {
			Page.openDebug();
		} else {
			Page.closeDebug();
		}
	}

	/**
	 * 一次性设置键盘各项参数并初始化键盘UI
	 * */
	public void SHsetKeyboardStyle(int min, int mix, String time_stamp, boolean isEncode, int colour,
			boolean bTouchDownHighLight, boolean bRandomNum, boolean bRandomChar, boolean bRandomPun, boolean v,
			boolean bTouchSound, int defshow, boolean bDebug) {
		// The call order matters: the length, colour, highlight, random and default-page settings
		// must be stored before SHInitKeyboardUI, which runs last. The parameter mix is passed as
		// the maximum length.
		this.SHsetInputLen(min, mix);
		this.SHsetTimeStamp(time_stamp);
		this.SHsetIsEncode(isEncode);
		this.SHsetUiColour(colour);
		this.SHsetTouchDownHighLight(bTouchDownHighLight);
		this.SHsetKeyboardRandom(bRandomNum, bRandomChar, bRandomPun);
		// With v true this already vibrates once while the keyboard is being configured.
		this.SHsetHasVibration(v);
		this.SHsetHasTouchSound(bTouchSound);
		this.SHsetDebugMode(bDebug);
		this.SHsetDefShowPage(defshow);
		this.SHInitKeyboardUI();
	}

	public void SHsetUiColour(int colour) {
		this.colour = colour;
	}

	/**
	 * 关闭当前键盘
	 */
	public void SHhiddenKeyboard() {
		// dismiss triggers the listener installed by SHInitKeyboardUI, which posts the result
		// message and rebuilds the keyboard.
		this.dismiss();

	}

	/**
	 * 清空键盘内部数据缓存
	 */
	public void SHclearKeyboardData() {
		// 清空算法缓存数据
		if (cache != null) {
			// Empties the Page and calls its refresh, before SHInitKeyboardUI asks it for new page
			// strings.
			cache.cleanAllLetterFromInnerCache();
			cache.refresh();
		}

		if (bEncode) {
			// With enc null, the next qualifying dismissal builds a new PubShahaiEncrypto.
			enc = null;
		}

	}

	/**
	 * 初始化UI，键盘主体
	 */
	public void SHInitKeyboardUI() {

		// Requires cache to be set by SHsetKeyboardRandom. The page numbers 2, 1, 4 and 3 match
		// the flags that InitKey understands.
		inflater = LayoutInflater.from(context);

		// 数据源初始化
		mTextCap = cache.getLetterFromPage(2);
		mTextLow = cache.getLetterFromPage(1);
		mTextNum = cache.getLetterFromPage(4);
		mTextPun = cache.getLetterFromPage(3);
		// 初始化字
		initTab();
		// Width and height come from the constructor's screen measurements.
		this.setWidth(mw);
		this.setHeight(mh);
		// Replaces the content view on every build, including the rebuild after each dismissal.
		setContentView(tabHost);
		// A new listener replaces the previous one on every build.
		this.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss() {
				Message mssg = new Message();
				mssg.what = SH_MSG_KEYBOARD_HIDDEN;
				Bundle bundle = new Bundle();

				// Example: minimum 6 with 4 characters typed sends only input_content_len 4; no
				// cry_data or error key is added.
				int len = MIN_LEGALITY_INPUT_LEN;
				if (len > cache.getOriLength()) {
					bundle.putInt("input_content_len", cache.getOriLength());
				} else {
					if (enc == null) {
						// Reused across dismissals until SHclearKeyboardData drops it.
						enc = new PubShahaiEncrypto();
					}
					// 用时间戳初始化加密上下文
					String key = timeStamp;
					// A nonzero result posts only time_error; the window offset, the data clearing
					// and the UI rebuild further down run as on any dismissal.
					int nTimeErrorResult = enc.initctx(key);
					recBuf = new StringBuffer();
					md5Buf = new StringBuffer();
					if (nTimeErrorResult == 0) {
						// A negative result is reported as cry_error. destroy is called after
						// every encryption attempt, so the next dismissal runs initctx again on
						// the same object.
						int result = enc.encrypt_re(random, cache, recBuf, md5Buf);
						enc.destroy();
						if (result < 0) {
							bundle.putString("cry_error", String.valueOf(result));
							bundle.putInt("input_content_len", cache.getOriLength());
						} else {
							bundle.putString("cry_data", recBuf.toString());
							bundle.putInt("input_content_len", cache.getOriLength());
							String md5 = md5Buf.toString();
							// StringBuffer.toString never returns null, so md5_data is always
							// added on success, possibly as an empty string.
							if (md5 != null) {
								bundle.putString("md5_data", md5);
							}
						}
					} else {
						// A time error carries no input length.
						bundle.putString("time_error", String.valueOf(nTimeErrorResult));
					}
				}
				mssg.setData(bundle);
				mHandler.sendMessage(mssg);

				// 键盘关闭同时，当输入框处在键盘之下时，应该直接设置位置为初始值
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// Reverses the shift applied in SHshow, using the current root view bottom.
				lp.y += mh - rootView.getBottom();
				activity.getWindow().setAttributes(lp);
				// Clearing and rebuilding here means the next show starts with empty input and a
				// fresh layout.
				SHclearKeyboardData();
				SHInitKeyboardUI();
			}
		});

		// A non-focusable popup does not take input focus from the activity window, while it still
		// receives touches.
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(true);

		setAnimationStyle(R.style.AnimationPreview);
		// 其他设置
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景为透明
		setBackgroundDrawable(dw);
		update();
	}

	/**
	 * 取得状态栏高度
	 * 
	 * @param context
	 * @return 状态栏高度，取不到时为 0
	 */
	static int getStatusBarHeight(Context context) {
		// Reads the internal status bar dimension through reflection. Any failure along the way is
		// printed and the method returns 0, which SHshow then uses in its offset.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			// The reflected field holds a resource id, which is resolved to pixels for the given
			// context.
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 初始化按钮点击音效
	 */
	private void initButtonClickSound() {
		if (sp != null) {
			// Releasing the old pool first keeps a single pool when sound is enabled repeatedly.
			sp.release();
		}
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		music = sp.load(activity, R.raw.sh_kb_click_sound, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
	}

	/**
	 * 播放按钮点击音效
	 */
	private void playBtnSound() {
		// Plays at full left and right volume, priority 0, no loop, normal rate. sp is non-null
		// here only because callers check bHasTouchSound first.
		sp.play(music, 1, 1, 0, 0, 1);
	}

	/**
	 * Builds the label array for a letter page. Each character of mText except the last is looked
	 * up in cLetters, and the label at that index goes into the same slot. Example: if slot 0's
	 * character equals cLetters[3], slot 0 gets cLetterS[3]. The last slot always gets the final
	 * label, the space. A character missing from cLetters gives index -1 and an
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] refreshCharDrawId(String mText, String[] cLetterS, char[] cLetters) {
		String[] tDrawCharIds = new String[cLetterS.length];
		int len = mText.length();
		char c;
		int charIndex = 0;
		for (int i = 0; i < len - 1; i++) {
			c = mText.charAt(i);
			charIndex = getIndexFromChar(c, cLetters);
			tDrawCharIds[i] = cLetterS[charIndex];
		}
		tDrawCharIds[tDrawCharIds.length - 1] = cLetterS[cLetterS.length - 1];
		return tDrawCharIds;
	}

	/**
	 * Same mapping for punctuation, with the final slot again forced to the space label.
	 */
	private static String[] refreshPunDrawId(String mText, String[] cLetterS, char[] cLetters) {
		String[] tDrawCharIds = new String[cLetterS.length];
		int len = mText.length();
		char c;
		int charIndex = 0;
		for (int i = 0; i < len - 1; i++) {
			c = mText.charAt(i);
			charIndex = getIndexFromChar(c, cLetters);
			tDrawCharIds[i] = cLetterS[charIndex];
		}
		tDrawCharIds[tDrawCharIds.length - 1] = cLetterS[cLetterS.length - 1];
		return tDrawCharIds;
	}

	/**
	 * Maps every character with no fixed last slot, so mText may be at most cLetterS.length, ten
	 * for digits, characters long.
	 */
	private static String[] refreshNumDrawId(String mText, String[] cLetterS, char[] cLetters) {
		String[] tDrawCharIds = new String[cLetterS.length];
		int len = mText.length();
		char c;
		int charIndex = 0;
		for (int i = 0; i < len; i++) {
			c = mText.charAt(i);
			charIndex = getIndexFromChar(c, cLetters);
			tDrawCharIds[i] = cLetterS[charIndex];
		}

		return tDrawCharIds;
	}

	/**
	 * 初始化 Tab 按钮事件
	 */
	private void initTab() {
		// Each call inflates a fresh layout, so earlier buttons and listeners are discarded with
		// the old view tree.
		layout_2 = inflater.inflate(R.layout.sh_keyboard, null);

		tabHost = (TabHost) layout_2.findViewById(android.R.id.tabhost);
		// must setup first
		tabHost.setup();
		// The order of addTab fixes the tab indexes: 0 letters, 1 digits, 2 punctuation, which the
		// jump buttons and defShowPage rely on.
		tabHost.addTab(tabHost.newTabSpec("low").setIndicator("").setContent(R.id.l_low));
		tabHost.addTab(tabHost.newTabSpec("num").setIndicator("").setContent(R.id.l_num));
		tabHost.addTab(tabHost.newTabSpec("pun").setIndicator("").setContent(R.id.l_pun));
		tabHost.setCurrentTab(defShowPage);

		// Tab-1 = 字母
		View lowLayout = layout_2.findViewById(R.id.l_low);

		// Two separate arrays are built: one for the normal label and one for the label shown
		// while a key is pressed.
		String[] tDrawCharIds = refreshCharDrawId(mTextLow, cLowLetterS, cLowLetter);
		String[] tDrawCharHighIds = refreshCharDrawId(mTextLow, cLowLetterS, cLowLetter);

		// Flag 1 selects the lower-case letter layout and images.
		initCommonButton(mLowIds, mTextLow, tDrawCharIds, tDrawCharHighIds, cache, lowLayout, 1);
		initOpeButton(cache, lowLayout, 1, defShowPage);

		// Tab-2 = 数字
		View numLayout = layout_2.findViewById(R.id.l_num);

		// 数据实时刷新
		String[] tDrawNumIds = refreshNumDrawId(mTextNum, cDigitS, cDigit);
		String[] tDrawNumHighIds = refreshNumDrawId(mTextNum, cDigitS, cDigit);

		// The digit page uses flag KB_RED (4), matching InitKey's digit images and the 3-by-4
		// digit grid.
		initCommonButton(mNumIds, mTextNum, tDrawNumIds, tDrawNumHighIds, cache, numLayout, KB_RED);
		initOpeButton(cache, numLayout, KB_RED, defShowPage);

		// Tab-3 = 标点
		View punLayout = layout_2.findViewById(R.id.l_pun);
		String[] tDrawPunIds = refreshPunDrawId(mTextPun, cPuncS, cPunc);
		String[] tDrawPunHighIds = refreshPunDrawId(mTextPun, cPuncS, cPunc);

		// Punctuation uses flag KB_BLUE (3), which takes the separate KB_BLUE branch in
		// initCommonButton.
		initCommonButton(mPuncIds, mTextPun, tDrawPunIds, tDrawPunHighIds, cache, punLayout, KB_BLUE);
		initOpeButton(cache, punLayout, KB_BLUE, defShowPage);

	}

	/**
	 * 快速取得字符表对应的ids
	 * 
	 * @param c
	 *            输入字符
	 * @param cChars
	 *            整个字符表
	 * @return 对应整体字符表的顺序，找不到时为 -1
	 */
	private static int getIndexFromChar(char c, char[] cChars) {
		// Linear search that returns the first match, or -1 for a null table, an empty table or a
		// character not found.
		if (cChars == null || cChars.length == 0) {
			return -1;
		}
		int len = cChars.length;
		for (int i = 0; i < len; i++) {
			if (c == cChars[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sizes, places and wires the function keys found in one page view; any view missing from that
	 * page is skipped through its null check. The listeners call InitKey and this method again to
	 * restyle after a tab or case switch. Each call sets new listeners, replacing the earlier ones
	 * on the same buttons.
	 */
	private void initOpeButton(final Page cache, final View curView, final int flagPage, int curTabIndex) {

		// Worked example for a 1080 by 768 popup: rightPad 25, topheight 134, topPad 38, th
		// (768-134-38-100)/4 = 124, tw (1080-275)/10 = 80.
		final int rightPad = (int) (mw * 0.024f);
		// 左面板
		// 上面板职能区域高度
		final int topheight = (int) (mh * 0.175);
		// 上面板根据职能区域高度算出余度值
		final int topPad = (int) (mh * 0.05);
		// 字母按钮高度
		final int th = (mh - topheight - topPad - rightPad * 4) / 4;
		// 字母按钮宽度
		final int tw = (mw - rightPad * 11) / 10;

		// Width of each of the two keys flanking seven letters in row 3: (1080-560-250)/2 = 135 in
		// the example.
		int deltw = (mw - tw * 7 - rightPad * 10) / 2;

		// 左面板第四排间距大小，第一个空格则是四个格子的间距
		int fourtw = (mw - rightPad * 5) / 4;
		// 左面板右边移位按钮
		int dtw = deltw;

		// Only a default case exists, so every page takes this path; the differences come from the
		// flagPage checks inside.
		switch (flagPage) {

		default: {
			RelativeLayout reltop = (RelativeLayout) curView.findViewById(R.id.toplayout);
			if (reltop != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) reltop.getLayoutParams();
				lp.height = topheight;
				reltop.setLayoutParams(lp);
			}
			Button btnActionJumpNum = (Button) curView.findViewById(R.id.l_action_jump_num);
			if (btnActionJumpNum != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnActionJumpNum.getLayoutParams();

				lp.setMargins(0, 0, 0, 0);
				// Each tab jump button is a third of the popup width, 360 in the example, with
				// text half a key high (62).
				lp.width = mw / 3;

				btnActionJumpNum.setLayoutParams(lp);

				btnActionJumpNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, th / 2);

				// A coloured label marks the tab that is currently shown; the other tabs use
				// black.
				if (flagPage == KB_RED) {// 当前为数字键盘
					btnActionJumpNum.setTextColor(0xff4aa5eb);
				} else {
					btnActionJumpNum.setTextColor(0xff000000);
				}
				// Press plays the click sound and release switches to the digit tab. Returning
				// false lets the button's own handling continue. Unlike the other two jump
				// buttons, it does not rerun InitKey or initOpeButton.
				btnActionJumpNum.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (bHasTouchSound) {
								playBtnSound();
							}

						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							int curTab = tabHost.getCurrentTab();
							if (curTab != 1) {
								curTab = 1;
								tabHost.setCurrentTab(curTab);
							}

						}
						return false;
					}
				});
			}
			Button btnFence = (Button) curView.findViewById(R.id.actionfence);
			if (btnFence != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnFence.getLayoutParams();
				lp.setMargins(0, 0, rightPad, 0);
				lp.height = th;
				lp.width = fourtw;
				btnFence.setLayoutParams(lp);
				// Fourth row, first slot: Y = 134+38+75+372 = 619 in the example.
				btnFence.setY(topheight + topPad + rightPad * 3 + th * 3);
				btnFence.setX(rightPad);
				// The button image reflects the current state of the highlight flag.
				if (bTouchDownHighLight) {
					btnFence.setBackgroundResource(fangdajing);
				} else {
					btnFence.setBackgroundResource(dunpai);
				}
				btnFence.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Each press flips the shared highlight flag, which changes how every
						// page's keys react on their next touch.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// 切换按下高亮效果
							if (bTouchDownHighLight) {
								bTouchDownHighLight = false;
								btnFence.setBackgroundResource(dunpai);
							} else {
								bTouchDownHighLight = true;
								btnFence.setBackgroundResource(fangdajing);
							}

						}
						return false;
					}
				});
			}

			Button btnActionJumpLow = (Button) curView.findViewById(R.id.l_action_jump_low);
			if (btnActionJumpLow != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnActionJumpLow.getLayoutParams();

				lp.setMargins(0, 0, 0, 0);
				lp.width = mw / 3;

				btnActionJumpLow.setLayoutParams(lp);

				btnActionJumpLow.setTextSize(TypedValue.COMPLEX_UNIT_PX, th / 2);

				if (flagPage == 1 || flagPage == KB_PUN) {
					btnActionJumpLow.setTextColor(0xff4aa5eb);
				} else {
					btnActionJumpLow.setTextColor(0xff000000);
				}

				btnActionJumpLow.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (bHasTouchSound) {
								playBtnSound();
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// After switching, the letter images are reloaded and the letter
							// page's function keys are restyled with flag 1.
							int curTab = tabHost.getCurrentTab();
							if (curTab != 0) {
								curTab = 0;
								tabHost.setCurrentTab(curTab);
								InitKey(1, colour);
								View lowView = layout_2.findViewById(R.id.l_low);
								initOpeButton(cache, lowView, 1, defShowPage);
							}

						}

						return false;
					}
				});

			}

			Button btnActionJumpPun = (Button) curView.findViewById(R.id.l_action_jump_punc);
			if (btnActionJumpPun != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnActionJumpPun.getLayoutParams();

				lp.setMargins(0, 0, 0, 0);
				lp.width = mw / 3;

				btnActionJumpPun.setLayoutParams(lp);

				btnActionJumpPun.setTextSize(TypedValue.COMPLEX_UNIT_PX, th / 2);

				// 获取Button的画笔
				btnActionJumpPun.getPaint();
				if (flagPage == KB_BLUE) {
					btnActionJumpPun.setTextColor(0xff4aa5eb);
				} else {
					btnActionJumpPun.setTextColor(0xff000000);
				}

				btnActionJumpPun.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (bHasTouchSound) {
								playBtnSound();
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// After switching, the punctuation images are reloaded and that page's
							// function keys are restyled with flag KB_BLUE.
							int curTab = tabHost.getCurrentTab();
							if (curTab != 2) {
								curTab = 2;
								tabHost.setCurrentTab(curTab);
								InitKey(KB_BLUE, colour);
								View punView = layout_2.findViewById(R.id.l_pun);
								initOpeButton(cache, punView, KB_BLUE, defShowPage);
							}

						}
						return false;
					}
				});
			}

			// 字母键盘 shift 键，切换大小写
			ImageButton shiftBtn = (ImageButton) curView.findViewById(R.id.l_shift);
			if (shiftBtn != null) {
				// Flag 1 shows the lower-case shift icon and KB_PUN shows the upper-case one;
				// other pages keep the layout's image.
				if (flagPage == KB_PUN || flagPage == 1) {
					if (flagPage == 1) {
						shiftBtn.setBackgroundResource(shift);
						shiftBtn.setImageResource(R.mipmap.sh_key_icon_shift_normal1);
					} else {
						shiftBtn.setBackgroundResource(shift);
						shiftBtn.setImageResource(R.mipmap.sh_key_icon_shift_normal2);
					}
				}

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shiftBtn.getLayoutParams();
				lp.width = deltw;
				lp.height = th;
				shiftBtn.setLayoutParams(lp);
				shiftBtn.setX(rightPad);
				// Row 3 left edge: Y = 134+38+50+248 = 470 in the example.
				shiftBtn.setY(topheight + topPad + rightPad * 2 + th * 2);
				shiftBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bHasTouchSound) {
							playBtnSound();
						}
						// Toggles case on the same view: from upper-case (KB_PUN) it rebuilds with
						// mTextLow and flag 1; otherwise it rebuilds with mTextCap and flag
						// KB_PUN. Each rebuild installs new key listeners.
						if (flagPage == KB_PUN) {
							String[] tDrawLowCharIds = refreshCharDrawId(mTextLow, cLowLetterS, cLowLetter);
							String[] tDrawLowCharHighIds = refreshCharDrawId(mTextLow, cLowLetterS, cLowLetter);
							initCommonButton(mLowIds, mTextLow, tDrawLowCharIds, tDrawLowCharHighIds, cache, curView,
									1);
							initOpeButton(cache, curView, 1, 0);
						} else {
							String[] tDrawUpperCharIds = refreshCharDrawId(mTextCap, cUpperLetterS, cUpperLetter);
							String[] tDrawUpperCharHighIds = refreshCharDrawId(mTextCap, cUpperLetterS, cUpperLetter);
							initCommonButton(mLowIds, mTextCap, tDrawUpperCharIds, tDrawUpperCharHighIds, cache,
									curView, KB_PUN);
							initOpeButton(cache, curView, KB_PUN, 0);

						}
					}
				});
			}
			// 确定按钮
			Button enterBtn = (Button) curView.findViewById(R.id.actionEnter);
			if (enterBtn != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) enterBtn.getLayoutParams();

				enterBtn.setBackgroundResource(enter);
				if (flagPage == KB_RED) {
					// The digit grid uses a 3-column, 4-row split with 3-pixel gaps. Example: th1
					// = 628/4 = 157, tw1 = 1074/3 = 358, so enter sits at X 722, Y 614, bottom
					// right.
					int th1 = (mh - 6 - topheight) / 4;
					int tw1 = (mw - 6) / 3;
					/* 数字按钮常态 */
					lp.width = tw1;
					lp.height = th1;
					enterBtn.setY(th1 * 3 + 9 + topheight);
					enterBtn.setX(tw1 * 2 + 6);
					enterBtn.setTextColor(0xff000000);
				} else {
					lp.setMargins(0, 0, 0, 0);
					lp.width = fourtw;
					lp.height = th;
					enterBtn.setY(topheight + topPad + rightPad * 3 + th * 3);
					// Fourth row, last slot: X = 100+714 = 814 in the example.
					enterBtn.setX(rightPad * 4 + fourtw * 3);
					enterBtn.setTextColor(0xffffffff);
				}

				enterBtn.setLayoutParams(lp);
				enterBtn.setText("\u786e\u5b9a");
				enterBtn.setPadding(0, 0, 0, 0);
				enterBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, th / 2);

				enterBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int ac = event.getAction();
						// Releasing enter dismisses the popup, which runs the dismissal listener
						// with its encryption and rebuild before the text colour is reset.
						if (ac == MotionEvent.ACTION_DOWN) {
							if (bTouchDownHighLight) {
								enterBtn.setTextColor(0xff000000);
							}
						} else if (ac == MotionEvent.ACTION_UP) {
							if (bHasTouchSound) {
								playBtnSound();
							}
							SHhiddenKeyboard();
							enterBtn.setTextColor(0xffffffff);
						}
						return false;
					}
				});
			}

			// 删除键
			ImageButton delBtn = (ImageButton) curView.findViewById(R.id.actionDel);
			if (delBtn != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) delBtn.getLayoutParams();
				if (flagPage == KB_PUN || flagPage == 1) {

					lp.width = deltw;
					// Letter pages put delete at row 3 right: X = 560+135+225 = 920, ending 25
					// pixels before the 1080 edge in the example.
					delBtn.setX(tw * 7 + dtw + rightPad * 9);
					delBtn.setY(topheight + topPad + rightPad * 2 + th * 2);
					lp.height = th;
				} else if (flagPage == KB_BLUE) {
					lp.width = fourtw;
					// Punctuation puts delete in the third fourth-row slot: X = 476+75 = 551.
					delBtn.setX(fourtw * 2 + rightPad * 3);
					delBtn.setY(topheight + topPad + rightPad * 3 + th * 3);
					lp.height = th;
				} else if (flagPage == KB_RED) {
					int th1 = (mh - 6 - topheight) / 4;
					int tw1 = (mw - 6) / 3;
					/* 数字按钮常态 */
					lp.width = tw1;
					lp.height = th1;
					// On the digit page only Y is set here; the X position is left unchanged.
					delBtn.setY(th1 * 3 + 9 + topheight);
				}
				delBtn.setLayoutParams(lp);
				// 删除键底图
				delBtn.setBackgroundResource(del);

				delBtn.setImageResource(R.mipmap.sh_key_backspace_normal);

				delBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							if (bHasTouchSound) {
								playBtnSound();
							}
							if (bTouchDownHighLight) {
								delBtn.setImageResource(R.mipmap.sh_key_backspace_pressed);
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {

							if (cache != null) {
								Message mssg = new Message();
								mssg.what = SH_MSG_KEYBOARD_CLICK;
								Bundle bundle = new Bundle();

								// Deleting before reading the length makes the message carry the
								// new length.
								cache.delLastLetterFromInnerCache();
								bundle.putInt("input_content_len", cache.getOriLength());

								mssg.setData(bundle);
								mHandler.sendMessage(mssg);// 删除后发送当前长度
							}
							delBtn.setImageResource(R.mipmap.sh_key_backspace_normal);

						}
						return false;
					}
				});

				// A long press clears all input and reports length 0; returning true marks the
				// long click as handled. The touch listener still receives the following release,
				// which calls delLastLetterFromInnerCache and posts another length.
				delBtn.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						boolean ret = false;
						if (bHasTouchSound) {
							playBtnSound();
						}
						if (cache != null) {
							cache.cleanAllLetterFromInnerCache();
							Message mssg = new Message();
							mssg.what = SH_MSG_KEYBOARD_CLICK;
							Bundle bundle = new Bundle();

							bundle.putInt("input_content_len", 0);
							mssg.setData(bundle);
							mHandler.sendMessage(mssg);
							ret = true;
						} else {
							ret = false;
						}
						return ret;
					}
				});
			}
		}
		}
	}
	/**
	 * Sizes, places, labels and wires the character keys of one page. It returns without touching
	 * anything when bIds and mText differ in length. Each key release adds that key's content
	 * description to cache and posts the new length.
	 */
	private void initCommonButton(int[] bIds, String mText, String[] tDrawIds, String[] tDrawHighIds, Page cache,
			final View curView, final int flagPage) {

		final int rightPad = (int) (mw * 0.024f);
		// 左面板
		// 上面板职能区域高度
		final int topheight = (int) (mh * 0.175);
		// 上面板根据职能区域高度算出余度值
		final int topPad = (int) (mh * 0.05);
		// 字母按钮高度
		final int th = (mh - topheight - topPad - rightPad * 4) / 4;
		// 字母按钮宽度
		final int tw = (mw - rightPad * 11) / 10;

		// Left margin that centres nine keys: (1080-720-200)/2 = 80 in the example.
		final int twox = (mw - tw * 9 - rightPad * 8) / 2;
		// 左面板右边移位按钮
		final int deltw = (mw - tw * 7 - rightPad * 10) / 2;
		// 左面板第四排间距大小，第一个空格则是四个格子的间距
		final int fourtw = (mw - rightPad * 5) / 4;

		// Loads the page's images into the shared fields before any background is set below.
		InitKey(flagPage, colour);// 设置键盘背景色

		int len;
		int textLen;

		// Punctuation takes this case; every other flag, digits and letters, takes the default
		// case.
		switch (flagPage) {
		case KB_BLUE: {

			len = bIds.length;
			textLen = mText.length();
			// Example: the punctuation page needs a 29-character string to match its 29 ids;
			// anything else leaves the page as inflated.
			if (len != textLen) {
				if (SH_DEBUG) {
				}
				return;
			} else {

				for (int i = 0; i < len; i++) {

					// Every id must exist in curView as a ShButton; otherwise the cast or the call
					// on the result fails.
					final ShButton keyBtn = (ShButton) (curView.findViewById(bIds[i]));

					keyBtn.setTextColor(0xff000000);
					keyBtn.setBackgroundResource(key);

					RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) keyBtn.getLayoutParams();

					lps.width = tw;
					lps.height = th;
					keyBtn.setLayoutParams(lps);
					// The ifs are applied in order and later ones overwrite earlier positions:
					// indexes 0 to 9 form row 1, 10 to 18 row 2, 19 to 27 row 3, and the space key
					// goes to row 4.
					if (i >= 0) {
						keyBtn.setX(rightPad);
						keyBtn.setY(topheight + topPad);
					}
					if (i == 1) {
						keyBtn.setX(rightPad * 2 + tw);
					}
					if (i == 2) {
						keyBtn.setX(tw * 2 + rightPad * 3);
					}
					if (i == 3) {
						keyBtn.setX(tw * 3 + rightPad * 4);
					}
					if (i == 4) {
						keyBtn.setX(tw * 4 + rightPad * 5);
					}
					if (i == 5) {
						keyBtn.setX(tw * 5 + rightPad * 6);
					}
					if (i == 6) {
						keyBtn.setX(tw * 6 + rightPad * 7);
					}
					if (i == 7) {
						keyBtn.setX(tw * 7 + rightPad * 8);
					}
					if (i == 8) {
						keyBtn.setX(tw * 8 + rightPad * 9);
					}
					if (i == 9) {
						keyBtn.setX(tw * 9 + rightPad * 10);
					}
					// Row 2 Y = 134+38+124+25 = 321. Example X for index 12: 160+80+50 = 290.
					if (i >= 10) {
						keyBtn.setX(twox);
						keyBtn.setY(topheight + topPad + th + rightPad);
					}
					if (i == 11) {
						keyBtn.setX(twox + tw + rightPad);
					}
					if (i == 12) {
						keyBtn.setX(tw * 2 + twox + rightPad * 2);
					}
					if (i == 13) {
						keyBtn.setX(tw * 3 + twox + rightPad * 3);
					}
					if (i == 14) {
						keyBtn.setX(tw * 4 + twox + rightPad * 4);
					}
					if (i == 15) {
						keyBtn.setX(tw * 5 + twox + rightPad * 5);
					}
					if (i == 16) {
						keyBtn.setX(tw * 6 + twox + rightPad * 6);
					}
					if (i == 17) {
						keyBtn.setX(tw * 7 + twox + rightPad * 7);
					}
					if (i == 18) {
						keyBtn.setX(tw * 8 + twox + rightPad * 8);
					}
					// Row 3 Y = 134+38+50+248 = 470 in the example.
					if (i >= 19) {
						keyBtn.setX(twox);
						keyBtn.setY(topheight + topPad + rightPad * 2 + th * 2);
					}
					if (i == 20) {
						keyBtn.setX(twox + tw + rightPad);
					}
					if (i == 21) {
						keyBtn.setX(tw * 2 + twox + rightPad * 2);
					}
					if (i == 22) {
						keyBtn.setX(tw * 3 + twox + rightPad * 3);
					}
					if (i == 23) {
						keyBtn.setX(tw * 4 + twox + rightPad * 4);
					}
					if (i == 24) {
						keyBtn.setX(tw * 5 + twox + rightPad * 5);
					}
					if (i == 25) {
						keyBtn.setX(tw * 6 + twox + rightPad * 6);
					}
					if (i == 26) {
						keyBtn.setX(tw * 7 + twox + rightPad * 7);
					}
					if (i == 27) {
						keyBtn.setX(tw * 8 + twox + rightPad * 8);
					}
					// The space key is moved into the second fourth-row slot: X = 50+238 = 288,
					// width 238.
					if (keyBtn.getId() == R.id.space) {

						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn.getLayoutParams();
						keyBtn.setBackgroundResource(space_shot);
						lp.width = fourtw;
						lp.height = th;
						keyBtn.setLayoutParams(lp);
						keyBtn.setY(topheight + topPad + rightPad * 3 + th * 3);
						keyBtn.setX(rightPad * 2 + fourtw);
					}

					keyBtn.setText(tDrawIds[i]);
					// The content description, not the visible label, is what a release adds to
					// cache; it combines the label with this instance's random string.
					keyBtn.setContentDescription(ShaHaiSoftkey.Codes(tDrawIds[i], random));
					keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
					keyBtn.setPadding(0, 0, 0, 0);
					// The index is captured so the listener can tell the edge keys 0 and 9 apart
					// when offsetting the preview.
					final int index = i;

					keyBtn.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_UP) {

								// Key release re-applies the vibration setting: true vibrates the
								// pattern, false cancels it.
								SHsetHasVibration(bHasVibration);
								// 恢复按钮常态
								if (keyBtn.getId() == R.id.space) {
									// 恢复空格--常态
									if (flagPage == KB_BLUE) {
										keyBtn.setBackgroundResource(space_shot);
									} else {
										keyBtn.setBackgroundResource(space_normal);
									}
								} else {

									// 恢复字母按钮常态
									if (flagPage == KB_RED) {
										keyBtn.setBackgroundResource(numkey);
									} else {
										// Reverses the press-time preview by adding back the same
										// offsets and restoring the size. This relies on the
										// highlight flag having the same value at press and at
										// release.
										if (bTouchDownHighLight) {
											keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
											RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn
													.getLayoutParams();

											lp.height = th;
											lp.width = tw;

											keyBtn.setLayoutParams(lp);

											keyBtn.setBackgroundResource(key);
											keyBtn.setPadding(0, 0, 0, 0);

											keyBtn.setTextColor(0xff000000);
											// Example: th 124 gives a vertical offset of
											// (int)375.72 = 375.
											keyBtn.setY(keyBtn.getY() + (int) (th * 3.03));
											if (index == 9) {
												keyBtn.setX(keyBtn.getX() + (int) (tw * 3.5));
											} else if (index == 0) {
												keyBtn.setX(keyBtn.getX() + (int) (tw * 2.85));
											} else {

												keyBtn.setX(keyBtn.getX() + (int) (tw * 3.1));
											}
										}

									}
								}
								if (cache != null) {
									int len = cache.getOriLength();
									// Example with maximum 20: a key is added while the length is
									// 19 or less, so the 20th character is accepted and a 21st tap
									// adds nothing and posts nothing.
									if (len <= MAX_LEGALITY_INPUT_LEN - 1) {
										String content = (String) keyBtn.getContentDescription();
										cache.add(content);
										Message mssg = new Message();
										mssg.what = SH_MSG_KEYBOARD_CLICK;
										Bundle bundle = new Bundle();
										len = cache.getOriLength();
										bundle.putInt("input_content_len", len);
										mssg.setData(bundle);
										mHandler.sendMessage(mssg);
									}
								}

							} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

								if (bHasTouchSound) {
									playBtnSound();
									// On press, vibration is applied only when touch sound is on;
									// on release it is always applied.
									SHsetHasVibration(bHasVibration);
								}

								if (bTouchDownHighLight) {
									if (keyBtn.getId() == R.id.space) {
										// 设置空格特别效果
										if (flagPage == KB_BLUE) {
											keyBtn.setBackgroundResource(space_light);
										} else {
											keyBtn.setBackgroundResource(space_light);
										}
									} else {
										// 设置字母按钮点击效果
										if (flagPage == KB_RED) {
											keyBtn.setBackgroundResource(numkeylight);
										} else {
											// 第0个和第9个按键的放大图左右偏移不同
											if (index == 0) {
												keyBtn.setBackgroundResource(key_light_lift);
												// The left-edge key shifts by (int)(80*2.85) = 228,
												// the right-edge key by 280, and others by 248 in
												// the example, so the enlarged preview stays on
												// screen.
												keyBtn.setX(keyBtn.getX() - (int) (tw * 2.85));
											} else if (index == 9) {
												keyBtn.setBackgroundResource(key_light_right);
												keyBtn.setX(keyBtn.getX() - (int) (tw * 3.5));
											} else {
												keyBtn.setBackgroundResource(key_light);
												keyBtn.setX(keyBtn.getX() - (int) (tw * 3.1));
											}

											// The preview text is th/1.2 = 103 pixels on API 17 or
											// later, else th/1.5 = 82.
											if (sdkVersion) {
												keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.2));
											} else {
												keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
											}

											// The padding pushes the label into the preview's top
											// area: left 10, top 72 in the example.
											keyBtn.setPadding(tw / 8, (int) (th / 1.7), 0, 0);

											RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn
													.getLayoutParams();

											// The preview grows to 520 by 564 in the example, with
											// its top raised by the same 375 that release adds
											// back.
											lp.height = (int) (th * 4.2);
											lp.width = (int) (tw * 7.05);

											keyBtn.setLayoutParams(lp);

											keyBtn.setY(keyBtn.getY() - (int) (th * 3.03));

											// While pressed, the key shows its label from the
											// pressed-state array.
											keyBtn.setText(tDrawHighIds[index]);

										}
									}
								}
							}
							return false;
						}
					});
				}
			}
			break;
		}
		case KB_RED:
		default: {
			len = bIds.length;
			textLen = mText.length();
			if (len != textLen) {
				if (SH_DEBUG) {
				}

				return;
			} else {

				for (int i = 0; i < len; i++) {

					final ShButton keyBtn = (ShButton) (curView.findViewById(bIds[i]));

					if (flagPage == KB_RED) {
						keyBtn.setTextColor(0xff000000);
						keyBtn.setBackgroundResource(numkey);
					} else {
						keyBtn.setTextColor(0xff000000);
						keyBtn.setBackgroundResource(key);
					}

					if (flagPage == KB_RED) {
						// Digit keys fill a 3-column grid with 3-pixel gaps below the top bar; the
						// example gives each key 358 by 157.
						int th1 = (mh - 6 - topheight) / 4;
						int tw1 = (mw - 6) / 3;
						/* 数字按钮常态 */
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn.getLayoutParams();
						lp.width = tw1;
						lp.height = th1;
						keyBtn.setLayoutParams(lp);

						// Rows are chosen by comparing generated id values with >=, and later
						// tests overwrite earlier X and Y. Example: n_num_4 ends at X 361 in row
						// 2, Y = 157+3+134 = 294; n_num_9 goes to the bottom row's middle, Y 614,
						// X 361.
						if (keyBtn.getId() >= R.id.n_num_0) {
							keyBtn.setX(0);
							keyBtn.setY(topheight);
						}
						if (keyBtn.getId() == R.id.n_num_1) {
							keyBtn.setX(tw1 + 3);
						}
						if (keyBtn.getId() == R.id.n_num_2) {
							keyBtn.setX(tw1 * 2 + 6);
						}
						if (keyBtn.getId() >= R.id.n_num_3) {
							keyBtn.setX(0);
							keyBtn.setY(th1 + 3 + topheight);
						}
						if (keyBtn.getId() == R.id.n_num_4) {
							keyBtn.setX(tw1 + 3);
						}
						if (keyBtn.getId() == R.id.n_num_5) {
							keyBtn.setX(tw1 * 2 + 6);
						}
						if (keyBtn.getId() >= R.id.n_num_6) {
							keyBtn.setX(0);
							keyBtn.setY(th1 * 2 + 6 + topheight);
						}
						if (keyBtn.getId() == R.id.n_num_7) {
							keyBtn.setX(tw1 + 3);
						}
						if (keyBtn.getId() == R.id.n_num_8) {
							keyBtn.setX(tw1 * 2 + 6);
						}
						if (keyBtn.getId() == R.id.n_num_9) {
							keyBtn.setY(th1 * 3 + 9 + topheight);
							keyBtn.setX(tw1 + 3);
						}

					} else {
						// Letter layouts use the same 10-key row 1 and 9-key row 2 as punctuation;
						// row 3 differs per flag below.
						RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) keyBtn.getLayoutParams();

						lps.width = tw;
						lps.height = th;
						keyBtn.setLayoutParams(lps);

						if (i >= 0) {
							keyBtn.setX(rightPad);
							keyBtn.setY(topheight + topPad);
						}
						if (i == 1) {
							keyBtn.setX(rightPad * 2 + tw);
						}
						if (i == 2) {
							keyBtn.setX(tw * 2 + rightPad * 3);
						}
						if (i == 3) {
							keyBtn.setX(tw * 3 + rightPad * 4);
						}
						if (i == 4) {
							keyBtn.setX(tw * 4 + rightPad * 5);
						}
						if (i == 5) {
							keyBtn.setX(tw * 5 + rightPad * 6);
						}
						if (i == 6) {
							keyBtn.setX(tw * 6 + rightPad * 7);
						}
						if (i == 7) {
							keyBtn.setX(tw * 7 + rightPad * 8);
						}
						if (i == 8) {
							keyBtn.setX(tw * 8 + rightPad * 9);
						}
						if (i == 9) {
							keyBtn.setX(tw * 9 + rightPad * 10);
						}
						if (i >= 10) {
							keyBtn.setX(twox);
							keyBtn.setY(topheight + topPad + th + rightPad);
						}
						if (i == 11) {
							keyBtn.setX(twox + tw + rightPad);
						}
						if (i == 12) {
							keyBtn.setX(tw * 2 + twox + rightPad * 2);
						}
						if (i == 13) {
							keyBtn.setX(tw * 3 + twox + rightPad * 3);
						}
						if (i == 14) {
							keyBtn.setX(tw * 4 + twox + rightPad * 4);
						}
						if (i == 15) {
							keyBtn.setX(tw * 5 + twox + rightPad * 5);
						}
						if (i == 16) {
							keyBtn.setX(tw * 6 + twox + rightPad * 6);
						}
						if (i == 17) {
							keyBtn.setX(tw * 7 + twox + rightPad * 7);
						}
						if (i == 18) {
							keyBtn.setX(tw * 8 + twox + rightPad * 8);
						}
						if (i >= 19) {

							// Letter pages start row 3 after the shift key: X = 50+135 = 185 for
							// index 19 in the example, leaving seven letters between shift and
							// delete.
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(rightPad * 2 + deltw);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(twox);

							}
							keyBtn.setY(topheight + topPad + rightPad * 2 + th * 2);

						}
						if (i == 20) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(deltw + tw + rightPad * 3);
							}
							if (flagPage == KB_BLUE) {

								keyBtn.setX(twox + tw + rightPad);
							}
						}
						if (i == 21) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(tw * 2 + deltw + rightPad * 4);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 2 + twox + rightPad * 2);
							}
						}

						if (i == 22) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(tw * 3 + deltw + rightPad * 5);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 3 + twox + rightPad * 3);
							}
						}
						if (i == 23) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(tw * 4 + deltw + rightPad * 6);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 4 + twox + rightPad * 4);
							}
						}
						if (i == 24) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(tw * 5 + deltw + rightPad * 7);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 5 + twox + rightPad * 5);
							}
						}
						if (i == 25) {
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setX(tw * 6 + deltw + rightPad * 8);
							}
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 6 + twox + rightPad * 6);
							}
						}
						if (i == 26) {
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 7 + twox + rightPad * 7);
							}
						}
						if (i == 27) {
							if (flagPage == KB_BLUE) {
								keyBtn.setX(tw * 8 + twox + rightPad * 8);
							}
						}
						if (keyBtn.getId() == R.id.space) {

							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn.getLayoutParams();
							// Letter pages widen the space key over two fourth-row slots plus a
							// gap: 2*238+25 = 501 pixels from X 288, ending before enter at 814.
							if (flagPage == 1 || flagPage == KB_PUN) {
								keyBtn.setBackgroundResource(space_normal);
								lp.width = fourtw * 2 + rightPad;
							} else
							// 恢复空格常态
							if (flagPage == KB_BLUE) {
								// 重绘---->恢复空格--常态
								keyBtn.setBackgroundResource(space_shot);
								lp.width = fourtw;
							}
							lp.height = th;
							keyBtn.setLayoutParams(lp);
							keyBtn.setY(topheight + topPad + rightPad * 3 + th * 3);
							keyBtn.setX(rightPad * 2 + fourtw);
						}
					}
					// As in the punctuation branch, the coded content description is what a
					// release stores in cache.
					keyBtn.setText(tDrawIds[i]);
					keyBtn.setContentDescription(ShaHaiSoftkey.Codes(tDrawIds[i], random));
					keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
					keyBtn.setPadding(0, 0, 0, 0);

					final int index = i;

					keyBtn.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_UP) {

								// Same release handling as the punctuation branch: vibration,
								// restoring the normal look, then adding the key if the input is
								// under the maximum.
								SHsetHasVibration(bHasVibration);
								if (keyBtn.getId() == R.id.space) {
									// 恢复空格键常态
									if (flagPage == KB_BLUE) {
										// 恢复空格--常态
										keyBtn.setBackgroundResource(space_shot);
									} else {
										// 恢复空格--普通
										keyBtn.setBackgroundResource(space_normal);
									}
								} else {
									// 恢复字母按钮常态
									if (flagPage == KB_RED) {
										keyBtn.setBackgroundResource(numkey);
									} else {
										if (bTouchDownHighLight) {
											keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
											RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn
													.getLayoutParams();

											lp.height = th;
											lp.width = tw;

											keyBtn.setLayoutParams(lp);

											keyBtn.setBackgroundResource(key);
											keyBtn.setPadding(0, 0, 0, 0);

											keyBtn.setTextColor(0xff000000);
											keyBtn.setY(keyBtn.getY() + (int) (th * 3.03));
											if (index == 9) {
												keyBtn.setX(keyBtn.getX() + (int) (tw * 3.5));
											} else if (index == 0) {
												keyBtn.setX(keyBtn.getX() + (int) (tw * 2.85));
											} else {

												keyBtn.setX(keyBtn.getX() + (int) (tw * 3.1));
											}
										}

									}
								}
								if (cache != null) {
									int len = cache.getOriLength();
									// Example: with maximum 20, the 20th character is stored and
									// later taps post nothing.
									if (len <= MAX_LEGALITY_INPUT_LEN - 1) {
										String content = (String) keyBtn.getContentDescription();
										// 数据缓存算法
										cache.add(content);
										Message mssg = new Message();
										mssg.what = SH_MSG_KEYBOARD_CLICK;
										Bundle bundle = new Bundle();
										len = cache.getOriLength();
										bundle.putInt("input_content_len", len);
										mssg.setData(bundle);
										mHandler.sendMessage(mssg);
									}
								}

							} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

								if (bHasTouchSound) {
									playBtnSound();
									SHsetHasVibration(bHasVibration);
								}

								if (bTouchDownHighLight) {
									if (keyBtn.getId() == R.id.space) {
										// 设置空格特别效果
										if (flagPage == KB_BLUE) {
											keyBtn.setBackgroundResource(space_light);
										} else {
											keyBtn.setBackgroundResource(space_light);
										}
									} else {
										// 设置字母按钮点击效果
										if (flagPage == KB_RED) {
											// Digit keys only swap in the bright background; they
											// are not enlarged or moved.
											keyBtn.setBackgroundResource(numkeylight);
										} else {
											// 第0个和第9个按键的放大图左右偏移不同
											if (index == 0) {
												keyBtn.setBackgroundResource(key_light_lift);
												keyBtn.setX(keyBtn.getX() - (int) (tw * 2.85));
											} else if (index == 9) {
												keyBtn.setBackgroundResource(key_light_right);
												keyBtn.setX(keyBtn.getX() - (int) (tw * 3.5));
											} else {
												keyBtn.setBackgroundResource(key_light);
												keyBtn.setX(keyBtn.getX() - (int) (tw * 3.1));
											}

											// The same preview sizing as the punctuation branch:
											// 103 or 82 pixel text in the example.
											if (sdkVersion) {
												keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.2));
											} else {
												keyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (th / 1.5));
											}

											keyBtn.setPadding(tw / 8, (int) (th / 1.7), 0, 0);

											RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyBtn
													.getLayoutParams();

											lp.height = (int) (th * 4.2);
											lp.width = (int) (tw * 7.05);

											keyBtn.setLayoutParams(lp);

											keyBtn.setY(keyBtn.getY() - (int) (th * 3.03));

											keyBtn.setText(tDrawHighIds[index]);

										}

									}

								}

							}
							return false;
						}
					});
				}
			}
			break;
		}
		}

	}

	public static String Parse(int count, char cText) {
		// Returns count copies of cText; 0 returns early with an empty string. Example: Parse(3,
		// '*') gives "***", and a negative count also gives an empty string because the loop does
		// not run.
		if (count == 0) {
			return "";
		}

		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			strBuf.append(cText);
		}
		return strBuf.toString();
	}

	/**
	 * Returns count asterisks, for example three for 3, and an empty string for 0 or less.
	 */
	private static String ParseStar(int count) {
		StringBuffer strBuf = new StringBuffer();
		char cText = '*';
		for (int i = 0; i < count; i++) {
			strBuf.append(cText);
		}
		return strBuf.toString();
	}
}
