/*
 * Stand-in for the daimajia slider's PagerIndicator (see SliderLayout in the folder above): a
 * plain row for the slider's page dots.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An empty LinearLayout in this stub; the library's PagerIndicator draws a dot for each slider
 * page.
 */
public class PagerIndicator extends LinearLayout {
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
