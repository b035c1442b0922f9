/*
 * Shows the given view in a dialog with no title, pinned to the bottom of the screen at full
 * width.
 */
package com.client.guomei.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出的菜单对话框
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, View content) {
        super(context);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
