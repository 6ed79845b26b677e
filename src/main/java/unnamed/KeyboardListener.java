/*
 * Registers a global-layout listener on the activity's decor view that compares the window's
 * visible frame with the root view's height after every layout. The listener keeps the last state
 * it saw and reports only transitions between open and closed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, by watching how much of the window's
 * content view is left visible after each layout.
 */
public final class KeyboardListener {
    /** Part of the content height that must be covered to count as an open keyboard. */
    public static final float KEYBOARD_RATIO = 0.15f;

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean isOpen);
    }

    private KeyboardListener() {
    }

    /**
     * Calls the listener on each change of keyboard state (not for the state at registration).
     * Returns the layout listener, which the caller may remove from the decor view's observer.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener observe(Activity activity,
                                                                  final OnKeyboardVisibilityListener listener) {
        // If either argument is null, nothing is registered and null is returned.
        if (activity == null || listener == null) {
            return null;
        }
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every layout, so each pass fills the same Rect instead of allocating a new
            // one.
            private final Rect visible = new Rect();
            // Starts false, so a keyboard that is already open at the first layout is reported as
            // a change to open.
            private boolean open;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // Example: root height 2000 and visible height 1600 leave 400 covered, which is
                // above 2000 * 0.15 = 300, so the keyboard counts as open. A height of 0 before
                // the first layout never counts as open.
                boolean nowOpen = height > 0 && (height - visible.height()) > height * KEYBOARD_RATIO;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onVisibilityChanged(nowOpen);
                }
            }
        };
        // Stays registered until the caller removes the returned listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
