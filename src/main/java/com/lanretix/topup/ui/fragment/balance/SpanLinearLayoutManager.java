/*
 * Sizes every child of a RecyclerView so the items split the available space equally along the
 * list's orientation, and blocks scrolling in both directions. Each way RecyclerView gets layout
 * params (checking existing ones, default ones, ones from XML attributes, and ones converted from
 * another type) passes through applySpanSize. The width share depends on the public context field,
 * which getAvailableWidth passes to ViewUtils.dpToPx, so it must be assigned before horizontal
 * layout.
 */
package com.lanretix.topup.ui.fragment.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ViewUtils;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class SpanLinearLayoutManager extends LinearLayoutManager {

    /**
     * Read only by getAvailableWidth to convert the 15dp gap; nothing in this class assigns it, so
     * it stays null unless set from outside.
     */
    public Context context;

    /**
     * Passes a null Context to LinearLayoutManager; being protected, only subclasses or
     * same-package code can create an instance.
     */
    protected SpanLinearLayoutManager() {
        super((Context) null);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Returning false in both directions keeps the list fixed, which matches children sized to
        // share the visible space rather than extend past it.
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        Intrinsics.checkNotNullParameter(lp, "lp");
        // Params are resized on every check, so their size follows the current item count and
        // space rather than the values they were created with.
        this.applySpanSize(lp);
        return super.checkLayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
        Intrinsics.checkNotNullExpressionValue(params, "super.generateDefaultLayoutParams()");
        this.applySpanSize(params);
        return params;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        RecyclerView.LayoutParams params = super.generateLayoutParams(c, attrs);
        Intrinsics.checkNotNullExpressionValue(params, "super.generateLayoutParams(c, attrs)");
        this.applySpanSize(params);
        return params;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        Intrinsics.checkNotNullParameter(lp, "lp");
        RecyclerView.LayoutParams params = super.generateLayoutParams(lp);
        Intrinsics.checkNotNullExpressionValue(params, "super.generateLayoutParams(lp)");
        this.applySpanSize(params);
        return params;
    }

    /**
     * Height minus top and bottom padding; used only when the orientation is vertical.
     */
    public final int getAvailableHeight() {
        return this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
    }

    /**
     * Example: width 1000, padding 20 on each side and 30 px per 15dp gives 1000 - 20 - 20 - 150 =
     * 810.
     */
    public final int getAvailableWidth() {
        // reserves five 15dp gaps besides the padding
        return this.getWidth() - this.getPaddingRight() - this.getPaddingLeft() - ViewUtils.dpToPx(this.context, 15.0F) * 5;
    }

    /**
     * Orientation 0 is horizontal and 1 is vertical; width 600 with 3 items gives each child 200
     * px. An item count of 0 divides by zero in double arithmetic, so the result depends on how
     * MathKt.roundToInt handles an infinite value.
     */
    public final RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams params) {
        // Only the dimension along the orientation is replaced; the cross-axis size from the
        // incoming params is kept.
        if (this.getOrientation() == 0) {
            params.width = MathKt.roundToInt((double)this.getAvailableWidth() / (double)this.getItemCount());
        } else if (this.getOrientation() == 1) {
            params.height = MathKt.roundToInt((double)this.getAvailableHeight() / (double)this.getItemCount());
        }

        // Returns the same object it changed, so the generate methods can hand it straight back.
        return params;
    }


}
