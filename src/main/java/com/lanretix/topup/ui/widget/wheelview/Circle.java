/*
 * Stores a centre and a radius as mutable floats, so one instance can be reset with set and
 * reused, and tests whether a point lies inside.
 */
package com.lanretix.topup.ui.widget.wheelview;

/** A circle by centre and radius: the bounds of the wheel and of each item on it. */
public class Circle {
    private float centerX;
    private float centerY;
    private float radius;

    public Circle() {
    }

    public Circle(float centerX, float centerY, float radius) {
        set(centerX, centerY, radius);
    }

    public void set(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean contains(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Compares squared distances, so no square root is needed and points on the edge count as
        // inside: with centre (0,0) and radius 5, the point (3,4) gives 25 <= 25.
        return dx * dx + dy * dy <= radius * radius;
    }
}
