/*
 * Supplies a wheel with an item count and one drawable per index.
 */
package com.lanretix.topup.ui.widget.wheelview.adapter;

import android.graphics.drawable.Drawable;

public interface WheelAdapter {
    int getCount();

    Drawable getDrawable(int index);
}
