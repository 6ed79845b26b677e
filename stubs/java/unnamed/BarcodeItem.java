/*
 * Stand-in for ML Kit's FirebaseVisionBarcode (firebase-ml-vision is not served): one detected
 * barcode, its raw value, format and bounding box.
 */
package unnamed;

import android.graphics.Rect;

public class BarcodeItem {
    private final String rawValue;
    private final int format;
    private final Rect boundingBox;

    public BarcodeItem(String rawValue, int format, Rect boundingBox) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        // Always the raw value; ML Kit may reformat the display value.
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
