/*
 * Reports the screen's pixel size through a process-wide singleton; each call reads the current
 * DisplayMetrics of the Application that ReproUtils holds, so nothing is cached and the result
 * always reflects the resources at call time.
 */
package io.repro.android;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, reported as width and height in the session context.
 */
public final class DisplayInfo {
    private static final DisplayInfo instance = new DisplayInfo();

    public static DisplayInfo getInstance() {
        return instance;
    }

    /** (0, 0) when there is no Application yet. */
    public Point getSize() {
        Context context = ReproUtils.getApplication();
        if (context == null) {
            return new Point(0, 0);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
