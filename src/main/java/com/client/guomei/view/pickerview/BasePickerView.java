/*
 * Shows a panel that slides up from the bottom over the activity's content view. The constructor
 * inflates the overlay once and makes a tap on its outer area dismiss the panel; subclasses
 * inflate their content into contentContainer. show attaches the overlay and plays the in
 * animation. dismiss plays the out animation and removes the overlay once that animation's
 * duration has passed. Whether the panel is showing is read from whether the overlay has a parent.
 */
package com.client.guomei.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.client.guomei.R;

/**
 * 从屏幕底部滑出的选择器：盖在 Activity 的内容上，点外面的半透明部分即收起
 */
public class BasePickerView {

    private final ViewGroup decorView;
    private final ViewGroup rootView;
    protected final ViewGroup contentContainer;
    private final Animation inAnim, outAnim;
    /**
     * True while the out animation plays, so a second dismiss during that time does nothing.
     */
    private boolean dismissing;

    public BasePickerView(Context context) {
        // context must be an Activity; the overlay goes into that activity's content view.
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // Inflated against the content view for its layout params but not attached; show attaches
        // it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        rootView.findViewById(R.id.outmost_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
    }

    protected View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /** 收起动画播完后移除 */
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, outAnim.getDuration());
    }
}
