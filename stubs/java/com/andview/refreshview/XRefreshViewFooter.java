/*
 * Stand-in for XRefreshView's footer (com.andview.refreshview, which no registry serves): the
 * part below the list that offers the next page and shows while it loads.
 */
package com.andview.refreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.guomei.R;

public class XRefreshViewFooter extends LinearLayout {

    static final int STATE_NORMAL = 0, STATE_LOADING = 1;

    private static boolean sColored;

    private final ProgressBar mProgressBar;
    private final TextView mHint;

    public XRefreshViewFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, this);
        mProgressBar = (ProgressBar) findViewById(R.id.xrefreshview_footer_progressbar);
        mHint = (TextView) findViewById(R.id.xrefreshview_footer_hint_textview);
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
        }
    }

    void setState(int state) {
        // This stub has only the idle and loading states. The library's footer also has a
        // release-to-load state and a no-more-data state.
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mHint.setVisibility(state == STATE_LOADING ? GONE : VISIBLE);
    }
}
