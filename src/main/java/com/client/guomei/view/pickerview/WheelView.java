/*
 * Draws a vertical wheel of adapter items, five rows high, with the selected row between two
 * divider lines, and changes the selection by touch. currentItem may hold any number: indexOf
 * clamps it to the list in normal mode and wraps it in loop mode, and getCurrentItem and onDraw
 * read it only through indexOf. A drag collects pixels in scrollOffset, which onDraw turns into a
 * fractional position. On release that position is rounded to a row and stored, and the offset is
 * reset.
 */
package com.client.guomei.view.pickerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.client.guomei.R;

/**
 * 滚轮：上下拖动选择一项，松手后停在最近的一项；轻点上下的项即选中该项。
 * 非循环时停在第一项与最后一项之间，循环时首尾相接。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> adapter;
    private boolean isLoop;
    private int currentItem;
    /** 拖动中离开当前项的距离，向下一项为正 */
    private float scrollOffset;
    private float downY, lastY;
    private final int itemHeight;
    private final int touchSlop;
    private final Paint paintOuter, paintCenter, paintDivider;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        float textSize = res.getDimension(R.dimen.pickerview_textsize);
        paintOuter = newPaint(textSize, res.getColor(R.color.pickerview_wheelview_textcolor_out));
        paintCenter = newPaint(textSize, res.getColor(R.color.pickerview_wheelview_textcolor_center));
        paintDivider = newPaint(textSize, res.getColor(R.color.pickerview_wheelview_textcolor_divider));
        // Each row is twice the text size tall, and onMeasure asks for five rows.
        itemHeight = (int) (textSize * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static Paint newPaint(float textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        return paint;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    /** 选中项的下标；没有数据时为 0 */
    public int getCurrentItem() {
        return indexOf(currentItem);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int indexOf(int position) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        // Loop mode wraps any value into 0..count-1, negative values too: with 10 items, -1 gives
        // 9 and 12 gives 2. Otherwise the value is clamped, so -1 gives 0 and 12 gives 9.
        return isLoop ? (position % count + count) % count : Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintDivider);
        int count = count();
        // The row at the center as a fraction, the current item plus the drag in rows. Eight rows
        // around it are tried, so rows partly scrolled in at the edges are drawn as well; rows
        // outside the list are skipped unless the wheel loops.
        float position = getCurrentItem() + scrollOffset / itemHeight;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (count == 0 || (!isLoop && (i < 0 || i >= count))) {
                continue;
            }
            float y = centerY + (i - position) * itemHeight;
            // A row whose center lies within half a row of the view's center uses the center
            // color. Its text is centered vertically on y using the font's ascent and descent.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            canvas.drawText(String.valueOf(adapter.getItem(indexOf(i))), getWidth() / 2f,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = event.getY();
            // Stops the parent from taking over the gesture for its own scrolling while the wheel
            // is touched.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // Adds the move since the previous event, so the offset holds the whole drag since the
            // last snap; currentItem does not change until release.
            scrollOffset += lastY - event.getY();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A release that moved less than the touch slop from the press counts as a tap.
            if (Math.abs(event.getY() - downY) < touchSlop) {
                // 轻点：选中被点的那一项
                scrollOffset = event.getY() - getHeight() / 2f;
            }
            // Rounds to the nearest row and stores it, and setCurrentItem also clears the offset.
            // With rows 40 px high, item 3 and an offset of 70 px give 3 + 1.75, which rounds to
            // 5.
            setCurrentItem(indexOf(Math.round(getCurrentItem() + scrollOffset / itemHeight)));
            break;
        }
        invalidate();
        return true;
    }
}
