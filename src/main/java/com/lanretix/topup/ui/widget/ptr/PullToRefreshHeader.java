/*
 * Shows a centred indeterminate spinner as the header of an ultra-ptr frame and follows the
 * frame's callbacks. The spinner is visible while the header is pulled under touch, while a
 * refresh is being prepared and while it runs; it is hidden on completion and on reset.
 * onUIPositionChange stores the pull offset on every move and onUIReset sets it back to 0, so
 * getCurrentPosY reads the latest offset since the last reset.
 */
package com.lanretix.topup.ui.widget.ptr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the list screens: a spinner that follows the pull and spins while
 * refreshing. It records how far the header is pulled (getCurrentPosY), which the screens use to
 * allow a refresh only under one and a half header heights.
 */
public class PullToRefreshHeader extends FrameLayout implements PtrUIHandler {
    private final ProgressBar progress;
    private int currentPosY;

    public PullToRefreshHeader(Context context) {
        this(context, null);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp of top and bottom padding to pixels; on a density 2.0 screen this is 24
        // px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(INVISIBLE);
        // Makes the spinner a 32 dp square, which is 64 px at density 2.0.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Tints the spinner with the given color resource. */
    public void setProgressColor(int colorRes) {
        try {
            // An unknown colour resource raises NotFoundException, which is dropped so the spinner
            // keeps its current tint.
            progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        currentPosY = 0;
        progress.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progress.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        currentPosY = indicator.getCurrentPosY();
        // The spinner is shown only while a finger pulls the header down. Releasing alone does not
        // hide it; only onUIRefreshComplete or onUIReset do.
        if (isUnderTouch && currentPosY > 0) progress.setVisibility(VISIBLE);
    }
}
