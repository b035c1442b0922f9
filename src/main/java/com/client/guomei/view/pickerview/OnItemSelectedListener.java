/*
 * Callback that receives the integer index of the item selected in a picker.
 */
package com.client.guomei.view.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
