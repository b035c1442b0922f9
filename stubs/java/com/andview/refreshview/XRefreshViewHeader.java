/*
 * Stand-in for XRefreshView's header (com.andview.refreshview, which no registry serves): the
 * part above the list that shows as it is pulled down, with the hint for its state and the time
 * of the last refresh.
 */
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.guomei.R;

public class XRefreshViewHeader extends LinearLayout {

    static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_REFRESHING = 2;

    private static boolean sColored;

    private final View mContent;
    private final ImageView mArrow;
    private final ProgressBar mProgressBar;
    private final TextView mHint, mTime;
    private long mRefreshTime;

    public XRefreshViewHeader(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        mContent = LayoutInflater.from(context).inflate(R.layout.xrefreshview_header, this, false);
        addView(mContent);
        mArrow = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);
        mHint = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        mTime = (TextView) findViewById(R.id.xrefreshview_header_time);
        setState(STATE_NORMAL);
    }

    /** 头部与底部改用本应用的背景色与文字颜色 */
    public static void setBackgroundColor() {
        sColored = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sColored) {
            setBackgroundColor(getResources().getColor(R.color.xrefreshview_bg));
            mHint.setTextColor(getResources().getColor(R.color.xrefreshview_textview));
            mTime.setTextColor(getResources().getColor(R.color.xrefreshview_textview));
        }
    }

    /** 下拉超过此高度松手即刷新 */
    int getReadyHeight() {
        return mContent.getLayoutParams().height;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    void setRefreshTime(long time) {
        mRefreshTime = time;
    }

    /**
     * Only normal, ready and refreshing exist in this stub. The library's header also has a
     * finished state that it shows after a refresh ends.
     */
    void setState(int state) {
        mArrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        mArrow.setRotation(state == STATE_READY ? -90 : 90);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        mHint.setText(state == STATE_NORMAL ? R.string.xrefreshview_header_hint_normal
                : state == STATE_READY ? R.string.xrefreshview_header_hint_ready
                : R.string.xrefreshview_header_hint_refreshing);
        mTime.setText(refreshTimeText());
    }

    private String refreshTimeText() {
        if (mRefreshTime <= 0) {
            return getContext().getString(R.string.xrefreshview_never_refresh);
        }
        long minutes = (System.currentTimeMillis() - mRefreshTime) / 60000;
        if (minutes < 1) {
            return getContext().getString(R.string.xrefreshview_refresh_justnow);
        } else if (minutes < 60) {
            return getContext().getString(R.string.xrefreshview_refresh_minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            return getContext().getString(R.string.xrefreshview_refresh_hours_ago, minutes / 60);
        }
        return getContext().getString(R.string.xrefreshview_refresh_days_ago, minutes / (24 * 60));
    }
}
