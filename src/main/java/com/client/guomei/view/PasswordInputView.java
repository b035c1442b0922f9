/*
 * Paints the whole field itself and never calls EditText's drawing, so the typed characters and
 * the cursor never appear. Only a rounded frame, cell dividers and one dot per character are
 * drawn, with colors and sizes read from the PasswordInputView styleable attributes.
 */
package com.client.guomei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.client.guomei.R;

/**
 * 支付密码输入框：圆角边框分成 pivPasswordLength 格，每输入一个字符在对应格中画一个圆点
 */
public class PasswordInputView extends EditText {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderColor;
	private float borderWidth;
	private float borderRadius;
	private int passwordColor;
	private float passwordWidth;
	private float passwordRadius;
	private int passwordLength;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Dimension defaults are scaled by density: a 1 dp border, 3 dp corners, a 2 dp dot stroke
		// and 3 dp dots, with a length of 6.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
		borderColor = a.getColor(R.styleable.PasswordInputView_pivBorderColor, 0xffcccccc);
		borderWidth = a.getDimension(R.styleable.PasswordInputView_pivBorderWidth, density);
		borderRadius = a.getDimension(R.styleable.PasswordInputView_pivBorderRadius, 3 * density);
		passwordColor = a.getColor(R.styleable.PasswordInputView_pivPasswordColor, Color.BLACK);
		passwordWidth = a.getDimension(R.styleable.PasswordInputView_pivPasswordWidth, 2 * density);
		passwordRadius = a.getDimension(R.styleable.PasswordInputView_pivPasswordRadius, 3 * density);
		passwordLength = a.getInt(R.styleable.PasswordInputView_pivPasswordLength, 6);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		RectF rect = new RectF(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(borderColor);
		canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
		// The border is a filled rounded rectangle covered by a white one inset by borderWidth,
		// which leaves a ring of that width.
		rect.inset(borderWidth, borderWidth);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);

		// With width 300 and length 6, cell is 50. Dividers fall at 50, 100, 150, 200 and 250, and
		// dots are centered at 25, 75 and so on.
		float cell = (float) width / passwordLength;
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		for (int i = 1; i < passwordLength; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, paint);
		}

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(passwordColor);
		paint.setStrokeWidth(passwordWidth);
		// Characters beyond passwordLength add no extra dots.
		int count = Math.min(getText().length(), passwordLength);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2f, passwordRadius, paint);
		}
	}
}
