package com.lanretix.topup.ui.widget.wheelview.transformer;

import android.graphics.drawable.Drawable;

import com.lanretix.topup.ui.widget.wheelview.WheelView;

/**
 * Adjusts an item's drawable, such as its alpha, from the item's state in the wheel.
 */
public interface WheelSelectionTransformer {
    /**
     * Used to transform the item drawable
     *
     * @param drawable  item's drawable
     * @param itemState state object
     */
    void transform(Drawable drawable, WheelView.ItemState itemState);
}
