/*
 * Holds a list of items for a wheel adapter and reports its size, treating a null list as zero
 * items. Subclasses still have to supply getDrawable for each index.
 */
package com.lanretix.topup.ui.widget.wheelview.adapter;

import java.util.List;

public abstract class WheelArrayAdapter<T> implements WheelAdapter {
    public List<T> mItems;

    public WheelArrayAdapter(List<T> items) {
        mItems = items;
    }

    /**
     * @return count of items
     */
    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }
}
