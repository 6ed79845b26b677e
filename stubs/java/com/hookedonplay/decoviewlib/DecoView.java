/*
 * Stand-in for com.hookedonplay.decoviewlib.DecoView (the DecoView arc-chart library, not served by
 * the Maven registry). It has only the members the app calls, under the names the app calls them
 * (the app's calls were recovered with the library's obfuscated member names):
 * a(int, int) configureAngles, b() deleteAll, a(SeriesItem) addSeries, b(DecoEvent) addEvent,
 * c() / e() the chart's reset and redraw calls. It draws each series as a plain arc.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    public final List<SeriesItem> series = new ArrayList<>();
    public final List<DecoEvent> events = new ArrayList<>();
    public int totalAngle = 360;
    public int rotateAngle = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** configureAngles(totalAngle, rotateAngle). */
    public void a(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** addSeries: returns the index of the new series. */
    public int a(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** deleteAll. */
    public void b() {
        series.clear();
        events.clear();
        invalidate();
    }

    /** addEvent: the stand-in shows the chart at once. */
    public void b(DecoEvent event) {
        // Events are kept but never run, so each series stays at its initial value; the library
        // animates it to the event's value.
        events.add(event);
        setVisibility(VISIBLE);
        invalidate();
    }

    /** executeReset. */
    public void c() {
        invalidate();
    }

    /** disableHardwareAccelerationForDecoView / redraw. */
    public void e() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All series share the full view bounds here, so they overlap; the library can inset each
        // series.
        for (SeriesItem item : series) {
            float inset = item.lineWidth / 2f;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setStrokeWidth(item.lineWidth);
            paint.setColor(item.color);
            float fraction = item.maxValue <= item.minValue ? 0f : (item.initialValue - item.minValue) / (item.maxValue - item.minValue);
            canvas.drawArc(bounds, -90f + rotateAngle, totalAngle * Math.max(0f, Math.min(1f, fraction)), false, paint);
        }
    }
}
