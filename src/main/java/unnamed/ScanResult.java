/*
 * Exposes a scanned value as a string and its corner points.
 */
package unnamed;

import android.graphics.Point;

public interface ScanResult {
    String getValue();
    Point[] getCorners();
}
