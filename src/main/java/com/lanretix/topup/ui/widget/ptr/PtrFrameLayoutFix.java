/*
 * Applies two ultra-ptr settings to every PtrFrameLayout the layouts inflate. The shorter
 * constructors chain into the three-argument one, so every construction path gets both settings.
 */
package com.lanretix.topup.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh frame the app's layouts use (premium roulette, lucky draw, notifications,
 * VAS detail): ultra-ptr's PtrFrameLayout that keeps the content when the frame is kept to the
 * refresh position and lets horizontal swipes through to pagers inside it.
 */
public class PtrFrameLayoutFix extends PtrFrameLayout {

    public PtrFrameLayoutFix(Context context) {
        this(context, null);
    }

    public PtrFrameLayoutFix(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayoutFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Horizontal moves are not taken as pulls, which leaves them to horizontal scrollers
        // inside the frame.
        disableWhenHorizontalMove(true);
        // While a refresh runs, the header stays shown at the refresh position instead of sliding
        // away.
        setKeepHeaderWhenRefresh(true);
    }
}
