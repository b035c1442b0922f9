/*
 * Shows a numeric keypad in a popup at the bottom of the activity window. Each key press stores an
 * encoded value in a PageTwo cache and posts SH_MSG_KEYBOARD_CLICK with the current input length
 * to the caller's Handler. When the popup is dismissed it encrypts the cache with
 * PubShahaiEncryptoNum and posts SH_MSG_KEYBOARD_HIDDEN, provided the input has reached the
 * minimum length. The static readers then pull the ciphertext, MD5 or error codes out of that
 * message. setSHKeyboardStyle must run before SHshow because it creates the cache and builds the
 * UI, and SHshow lifts the activity window by an offset that the dismiss listener later undoes.
 */
package Keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import java.lang.reflect.Field;

import button.DoubleTextButton;

import com.Peldator.PubShahaiEncryptoNum;
import com.example.shahai.myapplication.R;
import com.mitenex.softkey.lib.Page;
import com.mitenex.softkey.lib.PageTwo;
import com.mitenex.softkey.lib.ShaHaiConstant;
import com.mitenex.softkey.lib.ShaHaiSoftkey;

public class NumberSHKeyBoard extends SHKeyboard
{
	/**
	 * Message code sent on every key release, delete and long-press clear; its Bundle carries
	 * "input_content_len".
	 */
	public static final int SH_MSG_KEYBOARD_CLICK = 3335;

	/**
	 * Message code sent from the dismiss listener; its Bundle holds the length plus either
	 * "cry_data"/"md5_data", "cry_error" or "time_error".
	 */
	public static final int SH_MSG_KEYBOARD_HIDDEN = 3336;

	/**
	 * Returned by the static readers when the message is null or, for the string-based readers,
	 * when the key is absent.
	 */
	public static final int SH_KB_ERROR_PARAM_NULL = -3120;

	private static boolean SH_DEBUG = true;

	/**
	 * Characters that key layout characters are matched against; the index of the match selects
	 * the label in Number.
	 */
	private final static char[] cDigit = ShaHaiConstant.cDigit_Number;

	private Activity activity;

	private Context context;

	private Handler mHandler;

	/**
	 * Created in SHsetKeyboardRandom; SHInitKeyboardUI and the listeners read it, so it must exist
	 * before the UI is built.
	 */
	private PageTwo cache;

	/**
	 * Created lazily on dismiss and set to null by SHclearKeyboardData when encoding is on.
	 */
	private PubShahaiEncryptoNum enc;

	private SoundPool sp;

	private int music;

	private boolean bTouchDownHighLight = false;

	private boolean bHasTouchSound = false;

	private boolean bEncode = true;

	private boolean bRandomNum;

	/**
	 * A dismiss below this length sends only the length and skips encryption.
	 */
	private int MIN_LEGALITY_INPUT_LEN = 6;

	/**
	 * A key press is accepted only while the stored length is at most this value minus one.
	 */
	private int MAX_LEGALITY_INPUT_LEN = 20;

	/**
	 * Passed to initctx on dismiss; a nonzero result is reported as "time_error".
	 */
	private String timeStamp;

	/**
	 * Layout string from cache page 4; its i-th character decides the label of the i-th key id.
	 */
	private String mTextNum;

	private TabHost tabHost;

	private LayoutInflater inflater;

	private View rootView;

	private View layout_3;

	private int mw;

	/**
	 * Keyboard height is 35% of the screen height, e.g. 1920 px gives (int)672.0 = 672.
	 */
	private int mh;

	/**
	 * Key geometry, recomputed identically by initCommonButton and initOpeButton.
	 */
	int rightPad, topPad, bottomPad, tw, th;

	/**
	 * Compared against KB_RED in InitKey; any other value gives the blue resources.
	 */
	private int colour = 1;
	private int key;
	private int key_light;
	private int del;
	private int enter;

	/**
	 * Digit labels; refreshNumDrawId picks one per key by matching position in cDigit.
	 */
	public String[] Number = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"0" };
	/**
	 * Ten key ids; the button for mNumIds[i] gets the label for mTextNum.charAt(i).
	 */
	public int[] mNumIds = new int[] {R.id.n_num_0,
			R.id.n_num_1, R.id.n_num_2, R.id.n_num_3, R.id.n_num_4,
			R.id.n_num_5, R.id.n_num_6, R.id.n_num_7, R.id.n_num_8,
			R.id.n_num_9};

	/**
	 * Only KB_RED is tested in InitKey, so KB_NUM, KB_BLUE or any other value yields the blue
	 * style.
	 */
	public static final int KB_NUM = 0x01;
	public static final int KB_BLUE = 0x03;
	public static final int KB_RED = 0x04;

	private int defShowPage;

	/**
	 * Token used both to encode each key's content description and as an input to encrypt_re, so
	 * one instance's keys and encryption share it.
	 */
	private String random;

	/**
	 * Captures the display metrics and the view the popup is anchored to; the UI itself is built
	 * later by SHInitKeyboardUI.
	 */
	public NumberSHKeyBoard(Activity activity, Context context, View view,
			Handler mHandler) {
		super(activity, context, view, mHandler);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		this.context = context;
		this.mw = dm.widthPixels;
		this.mh = (int)(dm.heightPixels * 0.35F);
		this.mHandler = mHandler;
		this.rootView = view;
		this.activity = activity;
		this.random = ShaHaiSoftkey.Randomtext();
	}

	/**
	 * 设置软键盘参数
	 * 
	 * @param Minlen
	 *            最小输入长度
	 * @param Maxlen
	 *            最大输入长度
	 * @param timeStamp
	 *            时间戳参数
	 * @param bEncode
	 *            是否编码
	 * @param colour
	 *            颜色风格：蓝/红
	 * @param bTouchDownHighLight
	 *            是否高亮
	 * @param bRandomNum
	 *            是否数字乱序
	 * @param bVibration
	 *            未使用
	 * @param bHasTouchSound
	 *            是否需要“按键声音”
	 * @param defShowPage
	 *            软键盘默认显示的page页面
	 * @param SHDEBUG
	 *            是否为测试模式
	 */
	public void setSHKeyboardStyle(int Minlen, int Maxlen, String timeStamp,
			boolean bEncode, int colour, boolean bTouchDownHighLight,
			boolean bRandomNum, boolean bVibration, boolean bHasTouchSound,
			int defShowPage, boolean SHDEBUG) {
		// Order matters: SHsetKeyboardRandom creates the cache that SHInitKeyboardUI reads at the
		// end; bVibration is not passed on.
		SHsetInputLen(Minlen, Maxlen);
		SHsetTimeStamp(timeStamp);
		SHsetIsEncode(bEncode);
		SHsetUiColour(colour);
		SHsetTouchDownHighLight(bTouchDownHighLight);
		SHsetKeyboardRandom(bRandomNum);
		SHsetHasTouchSound(bHasTouchSound);
		SHsetDebugMode(SHDEBUG);
		SHsetDefShowPage(defShowPage);
		SHInitKeyboardUI();
	}

	@Override
	public void SHsetDefShowPage(int page) {
		// only page 1 exists; every other value falls back to it
		boolean bDefShowPage = (page == 1);
		if (!bDefShowPage) {
			defShowPage = 1;
		} else {
			defShowPage = page;
		}
	}

	@Override
	public void SHsetInputLen(int min, int max) {
		// A new max is taken only if it lies in 1..40 and exceeds the requested min; the min is
		// then checked against the possibly updated max. With the defaults 6/20, (4, 30) gives
		// 4/30 and (2, 4) gives 2/4.
		if (max > 0 && max <= 40) {
			if (max > min) {
				MAX_LEGALITY_INPUT_LEN = max;
			}
		}
		if (min > 0 && min <= 40) {
			if (min < MAX_LEGALITY_INPUT_LEN) {
				MIN_LEGALITY_INPUT_LEN = min;
			}
		}
	}

	/**
	 * Switches the debug mode held by Page, which is shared by everything that uses Page.
	 */
	@Override
	public void SHsetDebugMode(boolean bDebug) {
		if (bDebug) {
			Page.openDebug();
		} else {
			Page.closeDebug();
		}

	}

	@Override
	public void SHsetUiColour(int colour) {
		this.colour = colour;
	}

	/**
	 * page is not used; only colour picks the background, highlight, delete and enter resources.
	 */
	private void InitKey(int page, int colour) {
		if (colour == KB_RED) {
			key = R.mipmap.sh_key_num_bg_red;
			key_light = R.mipmap.sh_key_num_enter_red;
			del = R.mipmap.sh_key_num_del_blue;
			enter = R.mipmap.sh_key_num_enter_red;
		} else {
			key = R.mipmap.sh_key_num_bg_blue;
			key_light = R.mipmap.sh_key_num_enter_blue;
			del = R.mipmap.sh_key_num_del_blue;
			enter = R.mipmap.sh_key_num_enter_blue;
		}
	}

	/**
	 * @param bSound
	 *            是否需要按键声音
	 */
	@Override
	public void SHsetHasTouchSound(boolean bSound) {
		bHasTouchSound = bSound;
		// The SoundPool is loaded only here, and playBtnSound is only called when bHasTouchSound
		// is true.
		if (bHasTouchSound) {
			initButtonClickSound();
		}
	}

	/**
	 * 设置时间戳参数(使用敏感数字加密软键盘必须添加)
	 */
	@Override
	public void SHsetTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @param bRandomNum
	 *            数字是否乱序
	 */
	public void SHsetKeyboardRandom(boolean bRandomNum) {
		this.bRandomNum = bRandomNum;
		// The cache is built with the negated flag, so a non-random keyboard passes true.
		cache = new PageTwo(!bRandomNum);
	}

	/**
	 * @param bDownHighLight
	 *            是否需要按键高亮
	 */
	@Override
	public void SHsetTouchDownHighLight(boolean bDownHighLight) {
		bTouchDownHighLight = bDownHighLight;
	}

	/**
	 * @return Min_Legality_Input_Len 最小输入长度
	 */
	@Override
	public int SHgetMinInputLen() {
		return MIN_LEGALITY_INPUT_LEN;
	}

	/**
	 * 获取加密错误
	 */
	public static int SHGetCryError(Message msg) {
		int error = SH_KB_ERROR_PARAM_NULL;
		if (msg != null) {
			Bundle bundle = msg.getData();
			String cry_error = bundle
					.getString("cry_error");
			if (cry_error != null) {
				error = Integer.parseInt(cry_error);
			}
		}

		return error;
	}

	/**
	 * 获取时间戳错误
	 */
	public static int SHGetTimeError(Message msg) {
		int error = SH_KB_ERROR_PARAM_NULL;
		if (msg != null) {
			Bundle bundle = msg.getData();
			String cry_time_error = bundle
					.getString("time_error");
			if (cry_time_error != null) {
				error = Integer.parseInt(cry_time_error);
			}
		}

		return error;
	}

	/**
	 * 获取密码加密串
	 */
	@Override
	public String SHGetCryData(Message msg) {
		String cryData = null;
		if (msg != null) {
			Bundle bundle = msg.getData();
			cryData = bundle.getString("cry_data");

		}

		return cryData;
	}

	/**
	 * 获取密码加密串MD5
	 */
	@Override
	public String getMD5(Message msg) {
		String MD5 = null;
		if (msg != null) {
			Bundle bundle = msg.getData();
			MD5 = bundle.getString("md5_data");

		}

		return MD5;
	}

	/**
	 * 获取当前输入长度
	 */
	public static int SHGetInputLength(Message msg) {
		// Bundle.getInt returns 0 when the key is missing, so a non-null message without a length
		// yields 0 rather than the error code.
		int error = SH_KB_ERROR_PARAM_NULL;
		if (msg != null) {
			Bundle bundle = msg.getData();
			error = bundle.getInt("input_content_len");
		}

		return error;
	}

	@Override
	public void SHsetIsEncode(boolean bEncode) {
		this.bEncode = bEncode;
	}

	@Override
	public void SHhiddenKeyboard() {
		// Dismissing fires the listener installed in SHInitKeyboardUI, which encrypts and sends
		// SH_MSG_KEYBOARD_HIDDEN.
		dismiss();
	}

	@Override
	public void SHclearKeyboardData() {
		if (cache != null) {
			cache.cleanAllLetterFromInnerCache();
			cache.refresh();
		}

		// Dropping enc makes the next dismiss create a fresh encryptor.
		if (bEncode) {
			enc = null;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void SHInitKeyboardUI() {
		inflater = LayoutInflater.from(context);
		// Must be read before initTab, which labels the keys from this string.
		mTextNum = cache.getLetterFromPage(4);
		initTab();
		setWidth(mw);
		setHeight(mh);
		setContentView(tabHost);
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 发送“隐藏软键盘”消息
				Message msg = new Message();
				msg.what = SH_MSG_KEYBOARD_HIDDEN;
				Bundle bundle = new Bundle();

				// Below the minimum only the length is reported; e.g. min 6 with 4 digits entered
				// sends input_content_len = 4 and no ciphertext.
				if (MIN_LEGALITY_INPUT_LEN > cache.getOriLength()) {
					bundle.putInt("input_content_len",
							cache.getOriLength());
				} else {
					if (enc == null) {
						enc = new PubShahaiEncryptoNum();
					}
					// destroy runs before initctx so that state left from an earlier dismiss does
					// not carry into this one.
					enc.destroy();
					String time = timeStamp;
					int result = enc.initctx(time);
					StringBuffer recBuf = new StringBuffer();
					StringBuffer md5buf = new StringBuffer();
					// A failed initctx sends "time_error" alone, undoes the window shift that
					// SHshow applied and returns before encryption.
					if (result != 0) {
						bundle.putString("time_error",
								String.valueOf(result));

						msg.setData(bundle);
						mHandler.sendMessage(msg);
						WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
						attr.y = attr.y + (mh - rootView.getBottom());
						activity.getWindow().setAttributes(attr);
						return;
					}
					// encrypt_re fills recBuf with ciphertext and md5buf with its digest; a
					// negative result is reported as "cry_error" together with the length.
					result = enc.encrypt_re(random, cache, recBuf, md5buf);
					enc.destroy();
					if (result < 0) {
						bundle.putString("cry_error",
								String.valueOf(result));
						bundle.putInt(
								"input_content_len",
								cache.getOriLength());

					} else {
						bundle.putString("cry_data",
								recBuf.toString());
						bundle.putInt(
								"input_content_len",
								cache.getOriLength());
						String md5 = md5buf.toString();
						if(md5 != null){
							bundle.putString("md5_data",md5);
						}
					
					}
				}
				msg.setData(bundle);
				mHandler.sendMessage(msg);

				// Reverses the shift in SHshow: SHshow subtracts mh - rootView.getBottom() from
				// attr.y and this adds it back.
				WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
				int attrY = attr.y;
				int h = mh - rootView.getBottom();
				attr.y = attrY + h;
				activity.getWindow().setAttributes(attr);
			}
		});

		// The popup does not take focus and accepts touches both inside and outside its area.
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(true);

		setAnimationStyle(R.style.AnimationPreview);
		// Fully transparent background drawable for the popup.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		update();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void SHshow(EditText etInput, boolean bActivityFullScreen) {
		// 将软键盘隐藏掉
		if (etInput != null) {
			// Hides the system input method for the field so it does not appear together with this
			// keypad.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
		int attrY = attr.y;
		int h = mh - rootView.getBottom();
		Rect rect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);

		// Moves the activity window by h = mh - rootView.getBottom(); e.g. mh 672 and bottom 1500
		// give h = -828, so y grows by 828.
		attr.y = attrY - h;
		activity.getWindow().setAttributes(attr);
		// Vertical offset from the view height, status bar height and visible frame top, minus the
		// display height; it is used only when the activity is not full screen.
		int offsety = (rootView.getHeight() + getStatusBarHeight(context) + rect.top)
				- activity.getWindow().getWindowManager().getDefaultDisplay()
						.getHeight();
		// Display the software keyboard
		if (bActivityFullScreen) {
			showAtLocation(rootView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		} else {
			showAtLocation(rootView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, offsety);
		}
		update();
	}

	// 获取项目顶部状态栏的高度
	static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusBarHeight;
	}

	/**
	 * Releases any earlier pool before loading, so repeated enabling does not leave pools behind.
	 */
	private void initButtonClickSound() {
		if (sp != null) {
			sp.release();
		}
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(activity, R.raw.sh_kb_click_sound, 1);
	}

	private void playBtnSound() {
		sp.play(music, 1, 1, 0, 0, 1);
	}

	/**
	 * Builds a single "num" tab from the keyboard layout, then labels and positions the digit keys
	 * and the enter/delete keys.
	 */
	private void initTab() {
		layout_3 = inflater.inflate(R.layout.sh_keyboard_worile, null);
		tabHost = (TabHost) layout_3.findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("num").setIndicator("")
				.setContent(R.id.l_num_worile));
		tabHost.setCurrentTab(defShowPage);

		View v_num = layout_3.findViewById(R.id.l_num_worile);

		String mNumbersTd[] = refreshNumDrawId(mTextNum, Number, cDigit);
		// Computed the same way as the normal labels, so pressed and normal labels match.
		String mNumbersHigh[] = refreshNumDrawId(mTextNum, Number, cDigit);

		initCommonButton(mNumIds, mTextNum, mNumbersTd, mNumbersHigh, cache,
				v_num, 4);

		initOpeButton(cache, v_num, 4, defShowPage);

	}

	/**
	 * For each character of mTextNumStr, finds its index in cDigit and takes mNumbers at that
	 * index; e.g. a character equal to cDigit[0] yields "1". Slots beyond the string's length stay
	 * null.
	 */
	private static String[] refreshNumDrawId(String mTextNumStr,
			String mNumbers[], char cDigit[]) {
		String mNumbersResId[] = new String[mNumbers.length];
		int i = 0;
		int len = mTextNumStr.length();
		while (i < len) {
			char c = mTextNumStr.charAt(i);
			int value = getIndexFromChar(c, cDigit);
			mNumbersResId[i] = mNumbers[value];
			i++;
		}
		return mNumbersResId;
	}

	/**
	 * Linear search returning the first matching index, or -1 for a null or empty table or when
	 * there is no match.
	 */
	private static int getIndexFromChar(char c, char cDigit[]) {
		if (cDigit == null || cDigit.length == 0) {
			return -1;
		} else {
			final int len = cDigit.length;
			for (int i = 0; i < len; i++) {
				if (c == cDigit[i])
					return i;
			}
		}
		return -1;
	}

	private void initOpeButton(final PageTwo cache, View v_num,
			final int flagKB, int flagPage) {
		// Four rows and three columns with 3 px gaps; e.g. mh 672 gives th = 663/4 = 165, and mw
		// 1080 gives tw = 1074/3 = 358.
		th = (mh - 3 * 3) / 4;
		tw = (mw - 3 * 2) / 3;
		rightPad = 3;
		topPad = 3;
		bottomPad = 0;
		// enter
		Button nb_0 = (Button) v_num.findViewById(R.id.actionEnter);
		if (nb_0 != null) {
			nb_0.setBackgroundResource(enter);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nb_0
					.getLayoutParams();
			params.width = tw;
			params.height = th;
			nb_0.setLayoutParams(params);

			nb_0.setX(0);
			// Enter sits in the bottom-left cell: x 0, y = 12 + 3*th.
			nb_0.setY(topPad * 4 + th * 3);
		}

		// del
		final Button delButton = (Button) v_num.findViewById(R.id.actionDel);
		if (delButton != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) delButton
					.getLayoutParams();
			params.width = tw;
			params.height = th;
			// Delete sits in the bottom-right cell at x = 2*tw + 6.
			delButton.setX(tw * 2 + rightPad * 2);
			delButton.setY(topPad * 4 + th * 3);
			delButton.setLayoutParams(params);
			delButton.setBackgroundResource(enter);

			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.sh_key_backspace_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			delButton.setCompoundDrawables(null, drawable, null, null);
			// Top padding of th/3 pushes the backspace icon down inside the key.
			delButton.setPadding(0, th / 3, 0, 0);

			delButton.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Down plays the sound and swaps in the pressed icon; up removes one stored
					// value, reports the new length and restores the icon. Returning false lets
					// the long-click listener still fire.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (bHasTouchSound) {
							playBtnSound();
						}

						if (bTouchDownHighLight) {
							Drawable drawable = context.getResources()
									.getDrawable(
											R.mipmap.sh_key_backspace_pressed);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());

							delButton.setCompoundDrawables(null, drawable, null, null);
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (cache != null) {
							Message msg = new Message();
							msg.what = SH_MSG_KEYBOARD_CLICK;

							Bundle bundle = new Bundle();

							cache.delLastLetterFromInnerCache();
							bundle.putInt(
									"input_content_len",
									cache.getOriLength());
							msg.setData(bundle);
							mHandler.sendMessage(msg);
						}

						Drawable drawable = context.getResources()
								.getDrawable(R.mipmap.sh_key_backspace_normal);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						delButton.setCompoundDrawables(null, drawable, null, null);
					}

					return false;
				}
			});

			// A long press empties the whole cache and reports length 0; it returns true
			// (consumed) only when a cache exists.
			delButton.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					boolean bHandle = false;

					if (bHasTouchSound) {
						playBtnSound();
					}

					if (cache != null) {
						cache.cleanAllLetterFromInnerCache();
						Message msg = new Message();
						msg.what = SH_MSG_KEYBOARD_CLICK;

						Bundle bundle = new Bundle();

						bundle.putInt("input_content_len",
								0);
						msg.setData(bundle);
						mHandler.sendMessage(msg);

						bHandle = true;
					}

					return bHandle;
				}
			});
		}
	}

	private void initCommonButton(final int bIds[], String mText,
			String mNumbersId[], String mNumbersHighlight[],
			final PageTwo cache, View v_num, final int flagKB) {
		th = (mh - 3 * 3) / 4;
		tw = (mw - 3 * 2) / 3;
		rightPad = 3;
		topPad = 3;
		bottomPad = 0;
		
		InitKey(flagKB, colour);
		// Secondary captions by key position; the first and last entries are blank.
		String str[] = { " ", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS",
				"TUV", "WXYZ" , " "};

		// Bid 10 number
		int len1 = bIds.length;
		// text 10 number
		int len2 = mText.length();
		// Keys are set up only when the id count matches the layout string length; otherwise none
		// is labeled or wired.
		if (len1 != len2) {
			// quit
			if (SH_DEBUG)
			{	}
		} else {
			int i = 0;
			while (i < len1) {
				final DoubleTextButton keyButton = (DoubleTextButton) v_num
						.findViewById(bIds[i]);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyButton
						.getLayoutParams();
				params.width = tw;
				params.height = th;
				keyButton.setLayoutParams(params);

				// y axis
				if (keyButton.getId() >= R.id.n_num_0) {
					keyButton.setX(0);
					keyButton.setY(topPad);
				}
				if (keyButton.getId() == R.id.n_num_1) {
					keyButton.setX(tw + rightPad);
				}
				if (keyButton.getId() == R.id.n_num_2) {
					keyButton.setX(tw * 2 + rightPad * 2);
				}
				// y axis
				if (keyButton.getId() >= R.id.n_num_3) {
					keyButton.setX(0);
					keyButton.setY(topPad * 2 + th);
				}
				if (keyButton.getId() == R.id.n_num_4) {
					keyButton.setX(tw + rightPad);
				}
				if (keyButton.getId() == R.id.n_num_5) {
					keyButton.setX(tw * 2 + rightPad * 2);
				}
				// y axis
				if (keyButton.getId() >= R.id.n_num_6) {
					keyButton.setX(0);
					keyButton.setY(topPad * 3 + th * 2);
				}
				if (keyButton.getId() == R.id.n_num_7) {
					keyButton.setX(tw + rightPad);
				}
				if (keyButton.getId() == R.id.n_num_8) {
					keyButton.setX(tw * 2 + rightPad * 2);
				}
				// The last id goes to the middle of the bottom row, between enter and delete.
				if (keyButton.getId() == R.id.n_num_9) {
					keyButton.setY(topPad * 4 + th * 3);
					keyButton.setX(tw + rightPad);
				}

				// Label size scales with row height; th 165 gives (int)(165/2.3) = 71 px.
				keyButton.settext1(mNumbersId[i], TypedValue.COMPLEX_UNIT_PX, (int)(th / 2.3), Color.BLACK);
				keyButton.settext2(str[i], TypedValue.COMPLEX_UNIT_PX, th / 4, Color.BLACK);
				// The content description stores the value coded from the label and the random
				// token; that value, not the label, is what goes into the cache.
				keyButton.setContentDescription(ShaHaiSoftkey.Codes(mNumbersId[i], random));
				keyButton.setBackgroundResource(key);
				keyButton.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							keyButton.setBackgroundResource(key);
							if (cache != null) {
								int len = cache.getOriLength();
								// With MAX 20, a press at length 19 is stored (giving 20); at
								// length 20 the press is ignored and no message is sent.
								if (len <= MAX_LEGALITY_INPUT_LEN - 1) {
									String str = (String) keyButton
											.getContentDescription();
									// 向缓冲区添加密文
									cache.add(str);
									// 点击事件发送消息
									Message msg = new Message();
									msg.what = SH_MSG_KEYBOARD_CLICK;

									Bundle bundle = new Bundle();

									len = cache.getOriLength();
									bundle.putInt(
											"input_content_len",
											len);
									msg.setData(bundle);
									mHandler.sendMessage(msg);
								}
							}
						} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (bHasTouchSound) {
								playBtnSound();
							}
							if (bTouchDownHighLight) {
								keyButton.setBackgroundResource(key_light);
							}
						}
						// Returning false leaves the event for the button's own handling.
						return false;
					}
					
				});
				// text ++
				i++;
			}
		}
	}

	/**
	 * Returns count asterisks, e.g. 3 gives "***"; zero or a negative count gives an empty string.
	 */
	public static String ParseStar(int count) {
		StringBuffer strBuf = new StringBuffer();
		final char c = '*';

		for (int i = 0; i < count; i++) {
			strBuf.append(c);
		}

		return strBuf.toString();
	}
}
