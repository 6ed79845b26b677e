/*
 * Resizes an item's bounds to a square around its circle's centre. The radius is scaled by a
 * factor that shrinks as the item's angle from the selection grows, and the result is rounded to
 * whole pixels.
 */
package com.lanretix.topup.ui.widget.wheelview.transformer;

import android.graphics.Rect;

import com.lanretix.topup.ui.widget.wheelview.Circle;
import com.lanretix.topup.ui.widget.wheelview.WheelView;

public class ScalingItemTransformer implements WheelItemTransformer {
    @Override
    public void transform(WheelView.ItemState itemState, Rect bounds) {
        float unitAngle = 0.014f;

        // The factor is capped at 1.12 and bottoms out at 0.90. For example, an angle of 0 gives
        // 1.12, an angle of 10 gives 1.15 − 0.14 = 1.01, and any angle from about 17.9 on hits the
        // 0.25 cap and gives 0.90.
        float factor = Math.min(1.12f, 1.15f - Math.min(0.25f, Math.abs(unitAngle * itemState.getAngleFromSelection())));

        Circle circle = itemState.getBounds();
        float radius = circle.getRadius() * factor;

        float centerX = circle.getCenterX();
        float centerY = circle.getCenterY();

        bounds.set(
                Math.round(centerX - radius),
                Math.round(centerY - radius),
                Math.round(centerX + radius),
                Math.round(centerY + radius));
    }
}
