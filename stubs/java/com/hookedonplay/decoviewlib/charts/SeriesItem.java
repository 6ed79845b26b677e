/*
 * Stand-in for com.hookedonplay.decoviewlib.charts.SeriesItem (DecoView library, not served): one
 * arc of the chart, with the Builder setters the app calls.
 */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.PointF;

public class SeriesItem {
    public int color;
    public int endColor;
    public float minValue;
    public float maxValue;
    public float initialValue;
    public float lineWidth = 10f;
    public float cornerRadius;
    public boolean legendVisible = true;
    public boolean animated = true;
    public PointF initialPoint;

    public static class Builder {
        private final SeriesItem item = new SeriesItem();

        public Builder(int color) {
            item.color = color;
            item.endColor = color;
        }

        public Builder(int color, int endColor) {
            item.color = color;
            item.endColor = endColor;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            item.minValue = minValue;
            item.maxValue = maxValue;
            item.initialValue = initialValue;
            return this;
        }

        public Builder setInitialPoint(PointF point) { item.initialPoint = point; return this; }

        public Builder setLegendVisible(boolean visible) { item.legendVisible = visible; return this; }

        public Builder setLineWidth(float width) { item.lineWidth = width; return this; }

        public Builder setAnimated(boolean animated) { item.animated = animated; return this; }

        public Builder setCornerRadius(float radius) { item.cornerRadius = radius; return this; }

        /**
         * build() returns the builder's one item, so setters called after build still change it;
         * DecoView makes a new SeriesItem on each build.
         */
        public SeriesItem build() { return item; }
    }
}
