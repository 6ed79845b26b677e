/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Bar chart: y from the axis minimum (or 0) to the largest value plus the left axis' top space,
 * one bar per entry at its x, value text above each bar (from the data set's formatter) and the x
 * labels (from the x axis' formatter) under the bars. Without data it draws the no-data text.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String noDataText = "No chart data available.";
    private boolean drawValueAboveBar = true;
    /**
     * Bar shadow, grid background, pinch zoom, scaling and double-tap zoom are only stored in this
     * stub and are never read, while the library's chart acts on them.
     */
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;
    private int maxVisibleValueCount = 100;
    /**
     * Never called in this stub, which handles no touches; the library's chart reports taps on
     * bars to this listener.
     */
    private OnChartValueSelectedListener selectionListener;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(1));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setData(BarData data) { this.data = data; invalidate(); }

    public BarData getData() { return data; }

    public void setNoDataText(String text) { noDataText = text; }

    public String getNoDataText() { return noDataText; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    /** Data changed: redraw. */
    public void notifyDataSetChanged() { invalidate(); }

    public boolean isEmpty() { return data == null || data.getEntryCount() <= 0; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        if (isEmpty()) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setTextSize(sp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, textPaint);
            }
            return;
        }
        float labelSpace = sp(10) * 1.6f;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? dp(8) : 0);
        float top = getPaddingTop() + sp(10) * 1.6f;
        float bottom = getPaddingTop() + h - labelSpace;
        float right = getPaddingLeft() + w;
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : 0f;
        float yMax = data.getYMax() * (1f + axisLeft.getSpaceTop() / 100f);
        if (yMax <= yMin) yMax = yMin + 1f;
        float slots = data.getXMax() + 1f;
        float slotWidth = (right - left) / slots;
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int drawnValues = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() + 0.5f) * slotWidth;
                float half = data.getBarWidth() * slotWidth / 2f;
                float barTop = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(cx - half, Math.min(barTop, bottom), cx + half, bottom, barPaint);
                // Draws values for only the first maxVisibleValueCount bars, while the library
                // draws no values at all once the entry count reaches that limit.
                if (drawnValues++ < maxVisibleValueCount) {
                    textPaint.setTextSize(sp(set.getValueTextSize()));
                    String value = set.getValueFormatter().getBarLabel(e);
                    float y = drawValueAboveBar ? Math.min(barTop, bottom) - dp(3) : Math.min(barTop, bottom) + sp(set.getValueTextSize());
                    canvas.drawText(value, cx, y, textPaint);
                }
            }
        }
        // Only the x labels are drawn here; the legend, the description, the y axis labels, the
        // grid lines and the x axis position are all ignored, unlike in the library.
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(sp(10));
            int count = Math.max(1, Math.round(slots));
            for (int i = 0; i < count; i++) {
                String label = xAxis.getFormattedLabel(i);
                canvas.drawText(label, left + (i + 0.5f) * slotWidth, bottom + sp(10) * 1.3f, textPaint);
            }
        }
    }
}
