/*
 * Adds nothing to CircularImage, so it draws with the same circular clip.
 */
package com.client.guomei.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（银行标志、头像）
 */
public class RoundImageView extends CircularImage {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
