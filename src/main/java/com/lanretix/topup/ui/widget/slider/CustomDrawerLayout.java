/*
 * Wraps a DrawerLayout so that one chosen descendant can keep its own touches: when a touch lands
 * over that view, the layout declines to intercept, and exceptions thrown by the base interception
 * are sent to Crashlytics and swallowed.
 */
package com.lanretix.topup.ui.widget.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CustomDrawerLayout extends DrawerLayout {

    /**
     * Null means no exclusion; the id is looked up again on every event, so the view need not
     * exist when the id is set.
     */
    public Integer excludedViewId = null;

    public CustomDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public CustomDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExcludedViewId(int excludedViewId) {
        this.excludedViewId = excludedViewId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        // Touches inside the excluded view (with a small vertical margin) are left to that view
        if (null != excludedViewId) {
            View excludedView = findViewById(excludedViewId);
            if (null != excludedView) {
                // The bounds come from getLeft and its siblings, which are relative to the
                // excluded view's parent, while x and y are relative to this layout. For example,
                // top 100 and bottom 200 accept y from 93 to 215.
                if (x > excludedView.getLeft() && x < excludedView.getRight() && y > excludedView.getTop() - 8 && y < excludedView.getBottom() + 16) {
                    return false;
                }
            }
        }
        // A failure in the base interception is recorded and treated as not intercepted, so the
        // event still goes on to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public void clearExcludedViewId() {
        this.excludedViewId = null;
    }
}
