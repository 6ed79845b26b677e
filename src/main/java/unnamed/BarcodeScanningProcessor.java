/*
 * The screen sets a callback and then calls process for each frame. process runs the detector
 * synchronously, clears the overlay, and passes the barcodes, or any RuntimeException, to the
 * callback. stop closes the detector.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

import java.util.List;

/**
 * Runs the barcode detector on each camera frame and hands the result to the screen's callback.
 * A frame that arrives while the previous one is still being processed is dropped.
 */
public class BarcodeScanningProcessor {

    /** What the scanner screen is told per frame. */
    public interface BarcodeResultCallback {
        void onBarcodesDetected(Bitmap bitmap, List<BarcodeItem> barcodes, FrameMetadata frameMetadata,
                                GraphicOverlay graphicOverlay);

        void onFailure(Exception exception);
    }

    private final BarcodeDetector detector;
    private BarcodeResultCallback resultCallback;
    private boolean processing;

    public BarcodeScanningProcessor(BarcodeDetector detector) {
        this.detector = detector;
    }

    public void setResultCallback(BarcodeResultCallback callback) {
        this.resultCallback = callback;
    }

    public void process(Bitmap bitmap, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        // Also drops a call made from inside the callback, since the flag is still set at that
        // point.
        if (processing) {
            return;
        }
        processing = true;
        try {
            List<BarcodeItem> barcodes = detector.detectInImage(bitmap);
            if (graphicOverlay != null) {
                // The overlay is cleared before the callback so that the callback draws on an
                // empty overlay.
                graphicOverlay.clear();
            }
            if (resultCallback != null) {
                resultCallback.onBarcodesDetected(bitmap, barcodes, frameMetadata, graphicOverlay);
            }
        } catch (RuntimeException e) {
            if (resultCallback != null) {
                resultCallback.onFailure(e);
            }
        } finally {
            // Reset even after a failure so the next frame is processed.
            processing = false;
        }
    }

    public void stop() {
        detector.close();
    }
}
