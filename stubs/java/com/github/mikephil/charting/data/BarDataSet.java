/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which the Maven registry does not serve. Only the classes and members the app calls
 * (unnamed/CallHistoryAdapter.kt, IntegerValueFormatter.kt, AxisLabelFormatter.kt) exist; the chart
 * draws plain bars with their value and x labels on a Canvas.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The bars of one series: entries, colours, value formatter and value text size (sp). */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private float valueTextSize = 17f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<>() : yVals;
        // The label is kept but never drawn, because this stub has no legend.
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setColor(int color) { setColors(color); }

    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    @Override
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }

    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override
    public float getValueTextSize() { return valueTextSize; }

    @Override
    public List<BarEntry> getEntries() { return entries; }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public BarEntry getEntryForIndex(int index) { return entries.get(index); }

    @Override
    public String getLabel() { return label; }
}
