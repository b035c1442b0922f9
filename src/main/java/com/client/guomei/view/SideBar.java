/*
 * Draws 27 index entries, A to Z and then '#', in equal-height rows, and maps the touch height to
 * an entry. choose holds the highlighted index, or -1 when nothing is touched. A down or move
 * event highlights the touched entry and reports it only when it changes, and up or cancel clears
 * both the highlight and the background.
 */
package com.client.guomei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.client.guomei.R;

/**
 * 联系人列表右侧的字母索引条：手指按到或滑到一个字母时通知监听者
 */
public class SideBar extends View {

    private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float singleHeight = getHeight() / (float) b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2D6FD6") : Color.parseColor("#666666"));
            // Subtracting half of ascent plus descent places the text's vertical center on the
            // row's center.
            canvas.drawText(b[i], getWidth() / 2f, singleHeight * i + singleHeight / 2f
                    - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch height scales to an index: with a height of 540, y = 100 gives 100 / 540 * 27
        // = 5, which is the letter F.
        int c = (int) (event.getY() / getHeight() * b.length);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            break;
        default:
            setBackgroundResource(R.drawable.sidebar_background);
            // Indices outside 0..26, from touches past either end, are ignored.
            if (c != choose && c >= 0 && c < b.length) {
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                }
                choose = c;
            }
            break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
