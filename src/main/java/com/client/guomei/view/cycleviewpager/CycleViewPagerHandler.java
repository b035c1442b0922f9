/*
 * Android Handler subclass that keeps the Context passed to its constructor in a package-visible
 * field.
 */
package com.client.guomei.view.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context){
        this.context = context;
    }

}
