/*
 * Gives the Vision MultiProcessor a new tracker for every barcode it follows. Each tracker hands
 * the barcode's raw value and the barcode itself to the shared overlay the first time that barcode
 * appears.
 */
package unnamed;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

/**
 * Makes one tracker per barcode the Vision detector follows; a newly seen barcode's raw value is
 * reported through the overlay's scan listener.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private final GraphicOverlay graphicOverlay;
    /**
     * Every tracker reads this value, and any value other than 1 stops all of them from reporting.
     */
    private final int scanFormat;

    public BarcodeTrackerFactory(GraphicOverlay graphicOverlay, int scanFormat) {
        this.graphicOverlay = graphicOverlay;
        this.scanFormat = scanFormat;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Only onNewItem is overridden, so updates and losses of a tracked barcode are ignored and
        // each barcode notifies at most once.
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, Barcode item) {
                // Only the QR mode reads barcodes; the others read text (ScanProcessor).
                if (scanFormat == 1 && item != null) {
                    graphicOverlay.notifyScanSuccess(item.rawValue, item);
                }
            }
        };
    }
}
