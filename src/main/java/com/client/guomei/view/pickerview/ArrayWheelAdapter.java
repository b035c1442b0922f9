/*
 * Adapts an ArrayList for WheelView: the count, item and indexOf calls read the caller's list each
 * time, so the list must not be null and later edits show.
 */
package com.client.guomei.view.pickerview;

import java.util.ArrayList;

/**
 * 列表数据的滚轮适配器；直接读传入的列表，列表之后的改动滚轮也能看到
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T object) {
        return items.indexOf(object);
    }
}
