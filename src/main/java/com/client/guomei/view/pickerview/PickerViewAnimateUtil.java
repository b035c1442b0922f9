/*
 * Maps a dialog's gravity to a slide animation resource id, choosing the enter or exit animation
 * from a flag.
 */
package com.client.guomei.view.pickerview;

import android.view.Gravity;

import com.client.guomei.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取Dialog 进入/退出的 动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        // Only Gravity.BOTTOM is mapped. Any other gravity falls through and returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }

        return INVALID;
    }
}
