/*
 * Keeps the logical state in isOpened and the drawn knob position in fraction, which lags behind
 * while an animation runs. Both setters cancel any running animation first, so an old animation
 * never overwrites a new state.
 */
package com.client.guomei.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关。点击只向监听者请求打开或关闭（toggleToOn / toggleToOff），开关状态由 setState（无动画）
 * 或 toggleSwitch（有动画）设定；没有监听者时点击直接切换。
 */
public class SwitchView extends View {

    private boolean isOpened;
    /** 圆钮的位置：0 关，1 开 */
    private float fraction;
    private OnStateChangedListener listener;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(boolean isOpened) {
        this.isOpened = isOpened;
        if (animator != null) animator.cancel();
        fraction = isOpened ? 1 : 0;
        invalidate();
    }

    public void toggleSwitch(boolean isOpened) {
        this.isOpened = isOpened;
        if (animator != null) animator.cancel();
        // The animation starts from the knob's current position, so reversing mid-slide continues
        // smoothly. It always lasts 200 ms, whether it travels from 0.4 back to 0 or the full
        // width.
        animator = ValueAnimator.ofFloat(fraction, isOpened ? 1 : 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean performClick() {
        if (listener == null) {
            toggleSwitch(!isOpened);
        } else if (isOpened) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
        // super.performClick still runs any OnClickListener and sends the accessibility event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the 51x31 dp default unless the parent fixes or caps the size.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are semicircles and the knob's center slides
        // from r to w - r. The track color flips when fraction passes 0.5.
        float h = getHeight(), w = getWidth(), r = h / 2;
        // 底色：关为灰色，开为绿色
        paint.setColor(fraction > 0.5f ? Color.parseColor("#4CD864") : Color.parseColor("#D5D5D5"));
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob radius of r - 2 leaves a 2-pixel margin. With w = 100 and h = 60, the knob's
        // center moves from x = 30 to x = 70.
        canvas.drawCircle(r + fraction * (w - h), r, r - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
