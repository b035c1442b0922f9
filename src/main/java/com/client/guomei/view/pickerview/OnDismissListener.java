package com.client.guomei.view.pickerview;

/**
 * Called when the picker is dismissed.
 */
public interface OnDismissListener {
    /**
     * The argument is an untyped Object, so listeners must cast it themselves.
     */
    void onDismiss(Object o);
}
