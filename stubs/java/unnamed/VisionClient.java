/*
 * Stand-in for ML Kit's FirebaseVision entry point (firebase-ml-vision is not served): hands out
 * barcode detectors.
 */
package unnamed;

public class VisionClient {
    private static final VisionClient INSTANCE = new VisionClient();

    public static VisionClient getInstance() {
        return INSTANCE;
    }

    public BarcodeDetector getBarcodeDetector(BarcodeOptions options) {
        return new BarcodeDetector(options);
    }

    public BarcodeDetector getBarcodeDetector() {
        return new BarcodeDetector(new BarcodeOptions.Builder().build());
    }
}
