/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * Only stored; this stub always draws the labels under the bars, whatever the position.
     */
    public void setPosition(XAxisPosition pos) { mPosition = pos; }

    public XAxisPosition getPosition() { return mPosition; }
}
