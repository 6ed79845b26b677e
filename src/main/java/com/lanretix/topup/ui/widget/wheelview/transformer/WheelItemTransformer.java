package com.lanretix.topup.ui.widget.wheelview.transformer;

import android.graphics.Rect;

import com.lanretix.topup.ui.widget.wheelview.WheelView;

/**
 * Adjusts an item's drawing bounds in place, from the item's state in the wheel.
 */
public interface WheelItemTransformer {
    /**
     * Used to transform the item's bounds
     *
     * @param itemState  state object
     * @param inOutBounds current bounds
     */
    void transform(WheelView.ItemState itemState, Rect inOutBounds);
}
