/*
 * Two independent helpers: format() is static and hands a value cut to two decimals to a callback,
 * while animatePoints() is reached through INSTANCE and drives a ValueAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Number helpers for the balance screens: truncating an amount for display, and counting points up. */
public final class NumberDisplayHelper {
    public static final NumberDisplayHelper INSTANCE = new NumberDisplayHelper();

    /** Hands the value, truncated (not rounded) to two decimals, to the callback. */
    public static void format(float value, Function1<? super Float, Unit> callback) {
        // Floors the value times 100: 12.349 gives 1234.9, floored to 1234, so 12.34; for
        // negatives floor moves away from zero, so -1.234 gives -1.24.
        float truncated = (float) (Math.floor(value * 100.0) / 100.0);
        callback.invoke(truncated);
    }

    /** Counts from {@code from} up to {@code to}, handing each value to onUpdate, then calls onEnd. */
    public void animatePoints(int to, int from, Function1<? super Integer, Unit> onUpdate, Function0<Unit> onEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        // The target comes first in the argument list. The duration grows by 150 ms per step with
        // a 300 ms floor: 1 step takes 300 ms and 10 steps take 1500 ms.
        animator.setDuration(Math.max(300L, 150L * Math.abs(to - from)));
        animator.addUpdateListener(a -> onUpdate.invoke((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so onEnd runs in that case
                // too.
                onEnd.invoke();
            }
        });
        animator.start();
    }
}
