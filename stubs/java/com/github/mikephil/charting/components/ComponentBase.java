/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.components;

/** A chart part that can be switched off. */
public abstract class ComponentBase {
    /**
     * Only the on/off switch exists here; the library's base also holds offsets, text size and
     * colour.
     */
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }
}
