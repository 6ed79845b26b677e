/*
 * Stand-in for ML Kit's FirebaseVisionBarcodeDetectorOptions (firebase-ml-vision is not served):
 * the barcode formats a detector looks for (FORMAT_QR_CODE = 256, as ML Kit numbers them).
 */
package unnamed;

public class BarcodeOptions {
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final int formats;

    private BarcodeOptions(int formats) {
        this.formats = formats;
    }

    public int getBarcodeFormats() {
        return formats;
    }

    public static class Builder {
        private int formats = FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... more) {
            formats = format;
            for (int f : more) formats |= f;
            return this;
        }

        public BarcodeOptions build() {
            return new BarcodeOptions(formats);
        }
    }
}
