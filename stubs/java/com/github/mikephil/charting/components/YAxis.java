/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * Only stored; this stub draws no y labels in any position.
     */
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }

    public YAxisLabelPosition getLabelPosition() { return mPosition; }
}
