package com.client.guomei.view.pickerview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {


    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public T getItem(int index);


    /**
     * 得到index
     */
    public int indexOf(T object);
}
