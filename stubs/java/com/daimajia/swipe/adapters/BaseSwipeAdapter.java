/*
 * Stand-in for AndroidSwipeLayout's BaseSwipeAdapter (com.daimajia.swipe, which no registry
 * serves): a list adapter whose rows hold a SwipeLayout. Subclasses make a row in generateView
 * and bind it in fillValues; a recycled row is bound closed.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> mLayouts = new HashSet<SwipeLayout>();

    /** The id of the row's SwipeLayout */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null && !mLayouts.add(swipeLayout)) {
            swipeLayout.close();
        }
        fillValues(position, v);
        return v;
    }

    /** Closes every open row but the one given (null: all) */
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }
}
