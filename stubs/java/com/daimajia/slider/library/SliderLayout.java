/*
 * Stand-in for the daimajia slider's SliderLayout (com.daimajia.slider:library): the served
 * library is built on the old support-v4 ViewPager, which is not served, so it cannot run here.
 * A plain container in the drawer's banner slot.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A plain RelativeLayout in this stub, with no slides, paging or auto-cycling, unlike the
 * library's SliderLayout.
 */
public class SliderLayout extends RelativeLayout {
    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
