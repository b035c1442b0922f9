/*
 * A centered waiting dialog whose height is scaled by screen density. It does not dim the screen
 * and does not close when the user touches outside it. The five-argument constructor does the
 * window setup and the shorter constructors chain to it with the 160 by 120 defaults. The
 * one-argument form shows a waiting image and title taken from the app's global config, falling
 * back to a local image. The context-and-id form starts a frame animation on a loading image.
 */
package com.client.guomei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomDialog extends Dialog {

	/**
	 * Sizes are in density-independent units and are multiplied by screen density before use.
	 */
	private static int default_width = 160; // 默认宽度
	private static int default_height = 120;// 默认高度

	private TextView tip;
	private ImageView tip_img;
	private ImageView imageView;
	private AnimationDrawable animationDrawable;

	private DisplayImageOptions options;

	/**
	 * 创建一个显示网络交互的进度框
	 * 
	 * @param context
	 * @param width
	 * @param height
	 * @param layout
	 * @param style
	 */
	public CustomDialog(Context context, int width, int height, int layout, int style) {

		super(context, style);

		// Built before setContentView so the chained constructors can pass it to ImageLoader.
		// Images are cached in memory and on disk, and EXIF orientation is respected.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
		// set content
		setContentView(layout);
		// set window params
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// set height by density and gravity
		float density = getDensity(context);
		// For example, a height of 120 on a density 2.0 screen gives 240 pixels. The cast
		// truncates any fraction.
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the activity behind the dialog at full brightness.
		params.dimAmount = 0.0f;
		params.alpha = 1.0f;
		
		setCanceledOnTouchOutside(false);
		window.setAttributes(params);
	}

	/**
	 * 创建一个显示网络交互的进度框
	 * 
	 * @param context
	 * @param layout
	 * @param style
	 */
	public CustomDialog(Context context, int layout, int style) {
		this(context, default_width, default_height, layout, style);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 创建一个显示网络交互的进度框 - 动画
	 * 
	 * @param context
	 */
	public CustomDialog(Context context) {
		this(context, default_width, default_height, R.layout.activity_wait_tip,
				R.style.FullHeightDialog);
		setCanceledOnTouchOutside(false);

		tip_img = (ImageView) this.findViewById(R.id.tip_img);
		tip = (TextView) this.findViewById(R.id.tip);

		// When the global config has an icon, its waiting image is loaded with ImageLoader.
		// Without one, ButtonQuFenClass.WAITTING_IV is shown instead.
		Icon item = MainApplication.app.getGlobleConfigBeanIcon();

		if (item != null) {

			ImageLoader.getInstance().displayImage(item.getGlobalwaiting(),
					tip_img, options);
		} else {
			tip_img.setImageResource(ButtonQuFenClass.WAITTING_IV);
		}

		Word mWord = MainApplication.app.getGlobleConfigBeanWord();
		// With no configured word, the tip keeps the text set in the layout.
		if (mWord != null) {
			tip.setText(mWord.getMainTitle());
		}
	}

	/**
	 * 创建一个显示网络交互的进度框 - 帧动画
	 * 
	 * @param context
	 * @param id
	 */
	public CustomDialog(Context context, int id) {
		this(context, default_width, default_height, R.layout.dialog_waitting,
				R.style.FullHeightDialog);
		setCanceledOnTouchOutside(false);

		imageView = (ImageView) this.findViewById(R.id.mprogressbar);
		imageView.setImageResource(R.drawable.frame_anim_list_loading_tiny);
		// The cast only succeeds if the drawable resource is an animation list. start() begins
		// cycling its frames at once.
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
	}

	/**
	 * get windows density
	 * 
	 * @param context
	 * @return
	 */
	private float getDensity(Context context) {
		// Density is the display's dp-to-pixel factor, for example 1.0, 1.5 or 2.0.
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}
}
