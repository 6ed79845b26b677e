/*
 * Sets an item drawable's alpha from its relative position p as (1 − |p|^2.5) × 255, truncated and
 * clamped to 0–255. For example, p = 0 gives 255, |p| = 0.5 gives 209, and |p| ≥ 1 gives 0.
 */
package com.lanretix.topup.ui.widget.wheelview.transformer;

import android.graphics.drawable.Drawable;

import com.lanretix.topup.ui.widget.wheelview.WheelView;

public class FadingSelectionTransformer implements WheelSelectionTransformer {
    @Override
    public void transform(Drawable drawable, WheelView.ItemState itemState) {
        int alpha = (int) ((1 - Math.pow(Math.abs(itemState.getRelativePosition()), 2.5)) * 255);
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
        drawable.setAlpha(alpha);
    }
}
