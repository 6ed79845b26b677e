/*
 * Receives each frame's text blocks from the Vision detector and normalises every block to bare
 * digits. It stops at the first block that fits the length range of the current mode and sends
 * that digit string to the graphic overlay. Frames with no match report nothing.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

/**
 * Reads a number from the text the Vision text recognizer finds: the card PIN (mode 12), the
 * serial (15) or a credit card number (18). The first text block that, spaces and dashes
 * removed, is all digits of a length the mode accepts is reported through the overlay.
 */
public class ScanProcessor implements Detector.Processor<TextBlock> {
    private final GraphicOverlay graphicOverlay;
    private final int scanFormat;

    public ScanProcessor(GraphicOverlay graphicOverlay, int scanFormat) {
        this.graphicOverlay = graphicOverlay;
        this.scanFormat = scanFormat;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // In mode 1, text detections are never reported.
        if (scanFormat == 1) {
            return;
        }
        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            if (item == null || item.getValue() == null) continue;
            // Example: "1234-5678 9012 3456" becomes "1234567890123456", 16 digits, which is
            // accepted in mode 18 and in every other mode.
            String digits = item.getValue().replace(" ", "").replace("-", "");
            if (digits.matches("\\d+") && accepts(digits.length())) {
                graphicOverlay.notifyScanSuccess(digits, null);
                // Only the first match per frame is reported; later blocks are not examined.
                return;
            }
        }
    }

    private boolean accepts(int length) {
        switch (scanFormat) {
            case 18:
                // Mode 18 takes 13 to 19 digits; every other mode, including 12 and 15, takes 10
                // to 16.
                return length >= 13 && length <= 19;
            default:
                return length >= 10 && length <= 16;
        }
    }

    @Override
    public void release() {
    }
}
