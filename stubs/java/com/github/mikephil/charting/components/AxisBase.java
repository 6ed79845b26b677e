/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis settings: label count, grid lines, minimum, top space and the label formatter. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected boolean mDrawGridLines = true;
    protected boolean mCustomAxisMin = false;
    protected float mAxisMinimum = 0f;
    protected float mSpaceTop = 10f;

    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }

    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) mAxisValueFormatter = new ValueFormatter() { };
        return mAxisValueFormatter;
    }

    /**
     * Clamps the count to 1..25 in this stub, while the library's lowest count is 2.
     */
    public void setLabelCount(int count) { mLabelCount = Math.max(1, Math.min(25, count)); mForceLabels = false; }

    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }

    public int getLabelCount() { return mLabelCount; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void resetAxisMinimum() { mCustomAxisMin = false; }

    public boolean isAxisMinCustom() { return mCustomAxisMin; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    public float getSpaceTop() { return mSpaceTop; }

    /** The label the formatter gives for a value on this axis. */
    public String getFormattedLabel(float value) { return getValueFormatter().getAxisLabel(value, this); }
}
