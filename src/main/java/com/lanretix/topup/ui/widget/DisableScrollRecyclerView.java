/*
 * A RecyclerView that hands scrolling to its parent. Every constructor turns nested scrolling off,
 * and onMeasure asks for as much height as the rows need instead of the height the parent offers.
 */
package com.lanretix.topup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside a ScrollView: it does not scroll itself and measures all its rows,
 * so the outer scroll view scrolls the whole page.
 */
public class DisableScrollRecyclerView extends RecyclerView {

    public DisableScrollRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public DisableScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public DisableScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 fits in the
        // size bits. AT_MOST with that size lets the view grow to the full height of its rows. The
        // width spec passes through unchanged.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
