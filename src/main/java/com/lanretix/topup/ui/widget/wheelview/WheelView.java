/*
 * Draws an adapter's drawables evenly spaced on a circle inside the view's padding and tracks
 * which one sits at the top. Every angle change goes through setAngle, which reduces the angle
 * modulo 360 and tells the angle listener. updateSelection then recomputes the selected position
 * and tells the select listener only when it changes. onDraw places each item from the current
 * angle and fills a shared ItemState with its offset from the selection. The item transformer
 * sizes each item's rect, and the selection transformer styles the selection drawable drawn over
 * the selected item.
 */
package com.lanretix.topup.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanretix.topup.ui.widget.wheelview.adapter.WheelAdapter;
import com.lanretix.topup.ui.widget.wheelview.transformer.WheelItemTransformer;
import com.lanretix.topup.ui.widget.wheelview.transformer.WheelSelectionTransformer;

/**
 * A wheel of item drawables laid out on a circle and turned by an angle; the item nearest the
 * selection angle (the top, -90 degrees) is the selected one. The transformers in
 * ./transformer size each item (WheelItemTransformer) and style the selection
 * (WheelSelectionTransformer) from its {@link ItemState}.
 */
public class WheelView extends View {

    /** Called when the item under the selection angle changes. */
    public interface OnWheelItemSelectListener {
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    /** Called when the wheel's angle changes. */
    public interface OnWheelAngleChangeListener {
        void onWheelAngleChange(float angle);
    }

    /** Where an item sits: its bounds, its angle from the selection, its position relative to it. */
    public static class ItemState {
        /**
         * Filled by onDraw; one instance is reused for every item of a pass, so a transformer must
         * read it during its call and not keep it.
         */
        final Circle bounds = new Circle();
        float angleFromSelection;
        float relativePosition;

        public Circle getBounds() {
            return bounds;
        }

        public float getAngleFromSelection() {
            return angleFromSelection;
        }

        /** Distance from the selection in items (0 selected, +-1 the neighbours...). */
        public float getRelativePosition() {
            return relativePosition;
        }
    }

    /**
     * Item 0 sits here when angle is 0; screen y grows downward, so -90 degrees is the top of the
     * circle.
     */
    private static final float SELECTION_ANGLE = -90f;

    private WheelAdapter adapter;
    private WheelItemTransformer itemTransformer;
    private WheelSelectionTransformer selectionTransformer;
    private OnWheelItemSelectListener selectListener;
    private OnWheelAngleChangeListener angleListener;
    private Drawable selectionDrawable;
    private final Circle wheelBounds = new Circle();
    private final Rect itemRect = new Rect();
    /**
     * Kept within (-360, 360) by setAngle, with the sign of the value given.
     */
    private float angle;
    /**
     * Stays 0 until it is set, or until onSizeChanged gives it a default of a fifth of the wheel
     * radius.
     */
    private float itemRadius;
    /**
     * Stays -1 while there are no items; starting at -1 makes the first valid selection call the
     * listener.
     */
    private int selectedPosition = -1;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        updateSelection();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setWheelItemTransformer(WheelItemTransformer transformer) {
        this.itemTransformer = transformer;
        invalidate();
    }

    public void setSelectionTransformer(WheelSelectionTransformer transformer) {
        this.selectionTransformer = transformer;
        invalidate();
    }

    public void setSelectionDrawable(Drawable drawable) {
        this.selectionDrawable = drawable;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnWheelAngleChangeListener(OnWheelAngleChangeListener listener) {
        this.angleListener = listener;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Degrees between two neighbouring items. */
    public float getAngleForItem() {
        int count = getItemCount();
        // With 8 items this is 45 degrees; without items it is 0, and the callers check the count
        // before dividing by it.
        return count == 0 ? 0f : 360f / count;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        // Java's % keeps the sign, so 370 becomes 10 and -370 becomes -10.
        this.angle = angle % 360f;
        if (angleListener != null) {
            angleListener.onWheelAngleChange(this.angle);
        }
        updateSelection();
        invalidate();
    }

    /** Turns the wheel so that the item at position sits under the selection angle. */
    public void setSelected(int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Positions wrap by the count: with 8 items, position 10 is position 2 and turns the wheel
        // to -90.
        setAngle(-(position % count) * getAngleForItem());
    }

    /** The angle at which the item at position is selected (see {@link #setSelected}). */
    public float getAngleForPosition(int position) {
        // Not wrapped: position 10 of 8 items gives -450, which setAngle would reduce to -90.
        return -position * getAngleForItem();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setWheelItemRadius(float radius) {
        this.itemRadius = radius;
        invalidate();
    }

    private void updateSelection() {
        int count = getItemCount();
        if (count == 0) {
            selectedPosition = -1;
            return;
        }
        float per = getAngleForItem();
        // Rounding picks the nearest item. With 8 items, angle -100 gives 100/45 = 2.22, rounded
        // to 2. Angle 100 gives -2, which the wrap below turns into 6.
        int position = Math.round(-angle / per) % count;
        if (position < 0) {
            position += count;
        }
        // The listener is called only on a change, with the adapter's drawable for the new
        // position.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (selectListener != null) {
                selectListener.onWheelItemSelected(this, adapter.getDrawable(position), position);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the smaller content side: a 500 x 400 view without padding gives radius 200,
        // centred at (250, 200).
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        wheelBounds.set(getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f, radius);
        // Only a radius not set before gets the default, which is 40 in that example.
        if (itemRadius == 0) {
            itemRadius = radius / 5f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        float per = getAngleForItem();
        // Item centres run on a circle one item radius inside the edge, so items stay within the
        // wheel.
        float orbit = wheelBounds.getRadius() - itemRadius;
        ItemState state = new ItemState();
        for (int i = 0; i < count; i++) {
            // Item i sits i steps clockwise from the selection angle, and the whole set is turned
            // by angle.
            float itemAngle = SELECTION_ANGLE + angle + i * per;
            double rad = Math.toRadians(itemAngle);
            float cx = wheelBounds.getCenterX() + (float) (orbit * Math.cos(rad));
            float cy = wheelBounds.getCenterY() + (float) (orbit * Math.sin(rad));
            state.bounds.set(cx, cy, itemRadius);
            // Normalises the offset to [-180, 180); the +540 keeps the value positive after Java's
            // signed %. With 8 items and angle -100, item 2 has itemAngle -100, which gives -10
            // degrees and a relative position of -0.22.
            float fromSelection = ((itemAngle - SELECTION_ANGLE) % 360f + 540f) % 360f - 180f;
            state.angleFromSelection = fromSelection;
            state.relativePosition = fromSelection / per;
            if (itemTransformer != null) {
                itemTransformer.transform(state, itemRect);
            } else {
                // Without a transformer, the rect is the square around the item's circle.
                itemRect.set(Math.round(cx - itemRadius), Math.round(cy - itemRadius), Math.round(cx + itemRadius), Math.round(cy + itemRadius));
            }
            Drawable drawable = adapter.getDrawable(i);
            if (drawable != null) {
                drawable.setBounds(itemRect);
                drawable.draw(canvas);
            }
            // The selection drawable takes the same rect as the selected item, after the item
            // transformer has run, and is drawn over it.
            if (i == selectedPosition && selectionDrawable != null) {
                if (selectionTransformer != null) {
                    selectionTransformer.transform(selectionDrawable, state);
                }
                selectionDrawable.setBounds(itemRect);
                selectionDrawable.draw(canvas);
            }
        }
    }
}
